/*
 * Turns a non-empty list of detected barcodes into one result map and passes it to the
 * controller's results handler. The map holds each code's raw value and format, plus the analyzed
 * image's width and height. An empty list sends nothing.
 */
package unnamed;

import com.google.mlkit.vision.barcode.Barcode;
import com.google.mlkit.vision.common.InputImage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ScanSuccessHandler {
    private final ScannerController controller;
    private final InputImage inputImage;

    public ScanSuccessHandler(ScannerController controller, AnalysisFrame frame, InputImage inputImage, AtomicBoolean done, ValueRef bitmapRef) {
        this.controller = controller;
        this.inputImage = inputImage;
    }

    public void invoke(Object barcodes) {
        // The argument must be a List of Barcode; anything else fails the cast.
        List<Barcode> found = (List<Barcode>) barcodes;
        if (found.isEmpty()) {
            return;
        }
        List<Map> codes = new ArrayList<>();
        for (Barcode barcode : found) {
            codes.add(Map.of("rawValue", barcode.getRawValue(), "format", barcode.getFormat()));
        }
        controller.results.invoke(Map.of("barcodes", codes, "width", inputImage.getWidth(), "height", inputImage.getHeight()));
    }
}
