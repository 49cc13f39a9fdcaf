/*
 * Completion listener that, for kind 4, hands the done flag, bitmap reference and frame to
 * ScannerController.finishFrame; other kinds ignore completion.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class CompletionDispatcher implements CompletionListener {
    private final AtomicBoolean done;
    private final ValueRef bitmapRef;
    private final AnalysisFrame frame;
    private final int kind;

    public CompletionDispatcher(AtomicBoolean done, ValueRef bitmapRef, AnalysisFrame frame, int kind) {
        this.done = done;
        this.bitmapRef = bitmapRef;
        this.frame = frame;
        this.kind = kind;
    }

    /**
     * Runs whatever the task's outcome, since only completion is observed, not success or failure.
     */
    @Override public void onComplete(PendingTask task) {
        if (kind == 4) {
            ScannerController.finishFrame(done, bitmapRef, frame);
        }
    }
}
