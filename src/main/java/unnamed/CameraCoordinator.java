/*
 * Tracks whether the coordinator was released; the flag is volatile so other threads see the
 * change.
 */
package unnamed;

public final class CameraCoordinator {
    public volatile boolean released;

    public void release() {
        released = true;
    }
}
