/*
 * Holds one scanner session's settings, its result and error callbacks, the barcode scanner, the
 * media-image converter and the bound camera. finishFrame is the single exit for a frame.
 * Whichever success or failure path reaches it first closes the frame and recycles the bitmap, and
 * the compare-and-set stops a second caller from doing either again.
 */
package unnamed;

import android.graphics.Bitmap;

import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.common.InputImage;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ScannerController {
    public final DetectionSpeed detectionSpeed;
    public final long timeoutMs;
    public final boolean invertImage;
    public final ResultHandler results;
    public final ErrorReporter errorReporter;
    public final BarcodeScanner barcodeScanner = new BarcodeScanner();
    public final ImageConverter imageConverter = InputImage::fromMediaImage;
    public volatile boolean throttled;
    public BoundCamera camera;

    public ScannerController(DetectionSpeed detectionSpeed, long timeoutMs, boolean invertImage, ResultHandler results, ErrorReporter errorReporter) {
        this.detectionSpeed = detectionSpeed;
        this.timeoutMs = timeoutMs;
        this.invertImage = invertImage;
        this.results = results;
        this.errorReporter = errorReporter;
    }

    public static void finishFrame(AtomicBoolean done, ValueRef bitmapRef, AnalysisFrame frame) {
        if (done.compareAndSet(false, true)) {
            frame.close();
            // The ref stays null when no bitmap was made for the frame; then only the frame is
            // closed.
            if (bitmapRef.element != null) {
                ((Bitmap) bitmapRef.element).recycle();
            }
        }
    }
}
