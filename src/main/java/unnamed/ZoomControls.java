/*
 * Camera controls that only record the last requested zoom ratio, starting at 1.
 */
package unnamed;

public final class ZoomControls implements CameraControls {
    public volatile float zoomRatio = 1f;

    public void setZoomRatio(float ratio) {
        zoomRatio = ratio;
    }
}
