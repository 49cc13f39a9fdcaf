/*
 * Creates objects without running their constructors through Gson's UnsafeAllocator, reporting its
 * AssertionError as an UnsupportedOperationException with the same message.
 */
package unnamed;

import com.google.gson.internal.UnsafeAllocator;

public final class InstanceAllocator {
    public static final InstanceAllocator INSTANCE = new InstanceAllocator();

    public Object allocate(Class cls) throws Exception {
        try {
            return UnsafeAllocator.INSTANCE.newInstance(cls);
        } catch (AssertionError e) {
            throw new UnsupportedOperationException(e.getMessage(), e);
        }
    }
}
