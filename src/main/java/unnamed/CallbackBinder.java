/*
 * Forwards a value to a stored callback chosen by kind; only kind 10, a FunctionDispatcher, acts
 * on it, and other kinds drop the value.
 */
package unnamed;

public final class CallbackBinder {
    private final Object callback;
    private final int kind;

    public CallbackBinder(Object callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    public void invoke(Object value) {
        if (kind == 10) {
            ((FunctionDispatcher) callback).invoke(value);
        }
    }
}
