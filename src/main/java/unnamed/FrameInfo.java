/*
 * Holds the rotation in degrees recorded for a frame.
 */
package unnamed;

public final class FrameInfo {
    private final int rotationDegrees;

    public FrameInfo(int rotationDegrees) {
        this.rotationDegrees = rotationDegrees;
    }

    public int getRotationDegrees() {
        return rotationDegrees;
    }
}
