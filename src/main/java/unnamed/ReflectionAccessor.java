package unnamed;

public final class ReflectionAccessor {
}
