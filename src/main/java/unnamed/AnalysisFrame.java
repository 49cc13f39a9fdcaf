/*
 * Pairs a camera frame with its rotation info; close releases the underlying image through the
 * frame.
 */
package unnamed;

public final class AnalysisFrame {
    public final ImageFrame proxy;
    public final FrameInfo imageInfo;

    public AnalysisFrame(ImageFrame proxy, FrameInfo imageInfo) {
        this.proxy = proxy;
        this.imageInfo = imageInfo;
    }

    public void close() {
        proxy.close();
    }
}
