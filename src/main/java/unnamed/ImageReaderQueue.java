/*
 * Queues frames taken from an ImageReaderSource for later processing, guarded by lock.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.Queue;

public final class ImageReaderQueue {
    public final Object lock = new Object();
    public int imageCount;
    public final Queue<ImageFrame> images = new ArrayDeque<>();

    public void handleImageAvailable(ImageReaderSource reader) {
        // Takes only the newest frame, since the source closes the older ones; an empty source
        // adds nothing.
        ImageFrame frame = reader.acquireLatestImage();
        if (frame != null) {
            synchronized (lock) {
                images.add(frame);
            }
        }
    }
}
