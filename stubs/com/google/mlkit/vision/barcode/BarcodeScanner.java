// Stand-in for ML Kit's barcode scanner (no registry serves it): ZXing decodes every code in the image.
package com.google.mlkit.vision.barcode;

import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.util.ArrayList;
import java.util.List;

import unnamed.PendingTask;

public final class BarcodeScanner {
    private volatile boolean closed;

    public PendingTask process(InputImage image) {
        PendingTask task = new PendingTask();
        if (closed) {
            task.setException(new IllegalStateException("This scanner is already closed"));
            return task;
        }
        List<Barcode> barcodes = new ArrayList<>();
        try {
            // Decoding runs on the calling thread before the task is returned, whereas ML Kit's
            // scanner detects in the background.
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(image.toLuminance()));
            for (Result result : new GenericMultipleBarcodeReader(new MultiFormatReader()).decodeMultiple(bitmap)) {
                barcodes.add(new Barcode(result.getText(), result.getBarcodeFormat().ordinal()));
            }
        } catch (NotFoundException e) {
            // No code in this image.
        }
        task.setResult(barcodes);
        return task;
    }

    public void close() {
        closed = true;
    }
}
