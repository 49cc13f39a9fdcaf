/*
 * Holds the CameraControls of a bound camera and hands them out unchanged.
 */
package unnamed;

public final class BoundCamera {
    private final CameraControls controls;

    public BoundCamera(CameraControls controls) {
        this.controls = controls;
    }

    public CameraControls getControls() {
        return controls;
    }
}
