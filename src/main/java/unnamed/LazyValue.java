/*
 * Computes a value on first request and keeps it.
 */
package unnamed;

import java.util.function.Supplier;

public final class LazyValue {
    private final Supplier supplier;
    private Object value;
    private boolean initialized;

    public LazyValue(Supplier supplier) {
        this.supplier = supplier;
    }

    public synchronized Object getValue() {
        // A separate flag marks the value as computed, so a null result also counts and the
        // supplier runs at most once, even across threads.
        if (!initialized) {
            value = supplier.get();
            initialized = true;
        }
        return value;
    }

    public synchronized boolean isInitialized() {
        return initialized;
    }
}
