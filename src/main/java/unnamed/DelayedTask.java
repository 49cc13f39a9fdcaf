/*
 * Runnable chosen by kind; kind 3 clears the ScannerController's throttled flag, and other kinds
 * do nothing.
 */
package unnamed;

public final class DelayedTask implements Runnable {
    private final Object target;
    private final int kind;

    public DelayedTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override public void run() {
        if (kind == 3) {
            ((ScannerController) target).throttled = false;
        }
    }
}
