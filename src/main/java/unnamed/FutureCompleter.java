/*
 * One-shot result that listeners can wait on: the first set or setException wins, and later calls
 * return false.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public final class FutureCompleter implements ListenableResult {
    /**
     * Listeners added before completion, each already wrapped to run on its own executor.
     */
    private final List<Runnable> waiting = new ArrayList<>();
    private boolean done;
    private Object value;
    private Throwable exception;

    public boolean set(Object value) {
        return complete(value, null);
    }

    public boolean setException(Throwable t) {
        return complete(null, t);
    }

    private boolean complete(Object value, Throwable t) {
        // Only the state change is locked; once done is true no listener is added to waiting, so
        // the list can be run outside the lock.
        synchronized (this) {
            if (done) {
                return false;
            }
            done = true;
            this.value = value;
            exception = t;
        }
        // Each waiting listener is handed to its executor from the thread that completed the
        // result.
        waiting.forEach(Runnable::run);
        return true;
    }

    @Override public void addListener(Runnable listener, Executor executor) {
        synchronized (this) {
            // Checking done and adding under one lock means a listener is never missed by a
            // completion racing with it.
            if (!done) {
                waiting.add(() -> executor.execute(listener));
                return;
            }
        }
        // Already complete, so the listener is dispatched at once.
        executor.execute(listener);
    }

    public synchronized boolean isDone() {
        return done;
    }

    public synchronized Object getValue() {
        return value;
    }

    public synchronized Throwable getException() {
        return exception;
    }
}
