/*
 * Declares work that receives a FutureCompleter and is expected to complete it.
 */
package unnamed;

public interface CompleterResolver {
    Object shutdown(FutureCompleter completer);
}
