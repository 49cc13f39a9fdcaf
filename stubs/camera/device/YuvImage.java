// Stand-in for the camera device: a YUV_420_888 android.media.Image over three planes, to feed frames.
package camera.device;

import android.graphics.ImageFormat;
import android.media.Image;

import java.nio.ByteBuffer;

public final class YuvImage extends Image {
    private final int width;
    private final int height;
    private final Plane[] planes;

    public YuvImage(int width, int height, int rowStride, byte[] y, byte[] u, byte[] v) {
        this.width = width;
        this.height = height;
        planes = new Plane[]{plane(y, rowStride), plane(u, width / 2), plane(v, width / 2)};
    }

    private static Plane plane(byte[] data, int rowStride) {
        return new Plane() {
            @Override public int getRowStride() {
                return rowStride;
            }

            @Override public int getPixelStride() {
                return 1;
            }

            @Override public ByteBuffer getBuffer() {
                return ByteBuffer.wrap(data);
            }
        };
    }

    @Override public int getFormat() {
        return ImageFormat.YUV_420_888;
    }

    @Override public int getWidth() {
        return width;
    }

    @Override public int getHeight() {
        return height;
    }

    @Override public long getTimestamp() {
        return 0;
    }

    @Override public int getTransform() {
        return 0;
    }

    @Override public int getScalingMode() {
        return 0;
    }

    @Override public Plane[] getPlanes() {
        return planes;
    }

    /**
     * Closing does nothing here, whereas a closed android.media.Image frees its buffers and its
     * methods then throw IllegalStateException.
     */
    @Override public void close() {
    }
}
