/*
 * Converts a camera frame in three-plane YUV 4:2:0 layout to an ARGB bitmap.
 */
package unnamed;

import android.graphics.Bitmap;
import android.media.Image;

public final class FrameBitmaps {
    public static Bitmap toBitmap(AnalysisFrame frame) {
        Image image = frame.proxy.getImage();
        int width = image.getWidth();
        int height = image.getHeight();
        Image.Plane[] planes = image.getPlanes();
        int[] pixels = new int[width * height];
        // Walks every output pixel; each 2x2 block shares one chroma sample, hence row / 2 and col
        // / 2.
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                int luma = sample(planes[0], row, col);
                int cb = sample(planes[1], row / 2, col / 2) - 128;
                int cr = sample(planes[2], row / 2, col / 2) - 128;
                // Full-range YCbCr to RGB factors; luma 100, Cb 128 and Cr 138 give cr 10, so r =
                // round(114.02) = 114, g = round(92.86) = 93 and b = 100.
                int r = clamp(luma + 1.402f * cr);
                int g = clamp(luma - 0.344f * cb - 0.714f * cr);
                int b = clamp(luma + 1.772f * cb);
                pixels[row * width + col] = 0xff000000 | r << 16 | g << 8 | b;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    private static int sample(Image.Plane plane, int row, int col) {
        // Uses the row and pixel strides, so padded rows and interleaved chroma planes read
        // correctly; & 0xff turns the signed byte into 0 to 255.
        return plane.getBuffer().get(row * plane.getRowStride() + col * plane.getPixelStride()) & 0xff;
    }

    private static int clamp(float value) {
        // Keeps each channel within 0 to 255, so 290.4 becomes 255 and -3 becomes 0.
        return Math.max(0, Math.min(255, Math.round(value)));
    }
}
