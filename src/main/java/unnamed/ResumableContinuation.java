/*
 * Forwards only the first resume value to its handler. The AtomicBoolean turns later or concurrent
 * calls into no-ops, so the handler runs at most once.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ResumableContinuation {
    private final ResultHandler onResume;
    private final AtomicBoolean resumed = new AtomicBoolean();

    public ResumableContinuation(ResultHandler onResume) {
        this.onResume = onResume;
    }

    public void resume(Object value) {
        if (resumed.compareAndSet(false, true)) {
            onResume.invoke(value);
        }
    }
}
