/*
 * Represents one camera; release marks it released and returns an already completed result.
 */
package unnamed;

public final class CameraHandle {
    public volatile boolean released;

    public CameraHandle(String id) {
    }

    public ListenableResult release() {
        released = true;
        return ImmediateResult.DONE;
    }
}
