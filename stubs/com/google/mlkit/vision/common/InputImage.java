// Stand-in for ML Kit's InputImage: a bitmap or a YUV camera image, read as luminance for the scanner.
package com.google.mlkit.vision.common;

import android.graphics.Bitmap;
import android.media.Image;

import com.google.zxing.LuminanceSource;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;

import java.nio.ByteBuffer;

public final class InputImage {
    private final Bitmap bitmap;
    private final Image image;

    private InputImage(Bitmap bitmap, Image image) {
        this.bitmap = bitmap;
        this.image = image;
    }

    /**
     * rotationDegrees is dropped by both factories, while ML Kit keeps it and rotates the image
     * before detection.
     */
    public static InputImage fromBitmap(Bitmap bitmap, int rotationDegrees) {
        return new InputImage(bitmap, null);
    }

    /**
     * There is no format check here, while ML Kit rejects images that are neither YUV_420_888 nor
     * JPEG.
     */
    public static InputImage fromMediaImage(Image image, int rotationDegrees) {
        return new InputImage(null, image);
    }

    public int getWidth() {
        return bitmap != null ? bitmap.getWidth() : image.getWidth();
    }

    public int getHeight() {
        return bitmap != null ? bitmap.getHeight() : image.getHeight();
    }

    public LuminanceSource toLuminance() {
        if (bitmap != null) {
            int[] pixels = new int[getWidth() * getHeight()];
            bitmap.getPixels(pixels, 0, getWidth(), 0, 0, getWidth(), getHeight());
            return new RGBLuminanceSource(getWidth(), getHeight(), pixels);
        }
        Image.Plane luma = image.getPlanes()[0];
        ByteBuffer buffer = luma.getBuffer();
        byte[] data = new byte[buffer.remaining()];
        buffer.get(data);
        return new PlanarYUVLuminanceSource(data, luma.getRowStride(), getHeight(), 0, 0, getWidth(), getHeight(), false);
    }
}
