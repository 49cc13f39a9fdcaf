/*
 * Buffers offered frames and hands out only the newest one.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.Deque;

public final class ImageReaderSource {
    private final Deque<ImageFrame> frames = new ArrayDeque<>();
    private boolean closed;

    public synchronized void offer(ImageFrame frame) {
        frames.addLast(frame);
    }

    /**
     * Returns null when empty; otherwise every older frame is closed and dropped, so with A, B and
     * C queued, C is returned and A and B are closed. After close it throws IllegalStateException.
     */
    public synchronized ImageFrame acquireLatestImage() {
        if (closed) {
            throw new IllegalStateException("ImageReader is closed");
        }
        ImageFrame latest = frames.pollLast();
        while (!frames.isEmpty()) {
            frames.pollFirst().close();
        }
        return latest;
    }

    public synchronized void close() {
        closed = true;
    }
}
