/*
 * A result that is already complete: each listener is dispatched to its executor at once, and DONE
 * is the shared instance.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ImmediateResult implements ListenableResult {
    public static final ImmediateResult DONE = new ImmediateResult();

    @Override public void addListener(Runnable listener, Executor executor) {
        executor.execute(listener);
    }
}
