/*
 * On a failed scan, releases the frame and its bitmap through the shared once-only finishFrame. It
 * then reports the exception's localized message to the controller's error reporter, or the
 * exception's toString when that message is null.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ScanFailureHandler implements FailureListener {
    private final ScannerController controller;
    private final AtomicBoolean done;
    private final ValueRef bitmapRef;
    private final AnalysisFrame frame;

    public ScanFailureHandler(ScannerController controller, AtomicBoolean done, ValueRef bitmapRef, AnalysisFrame frame) {
        this.controller = controller;
        this.done = done;
        this.bitmapRef = bitmapRef;
        this.frame = frame;
    }

    @Override public void onFailure(Exception exc) {
        ScannerController.finishFrame(done, bitmapRef, frame);
        String message = exc.getLocalizedMessage();
        controller.errorReporter.invoke(message == null ? exc.toString() : message);
    }
}
