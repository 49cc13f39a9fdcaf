/*
 * Runnable that releases its surface only when kind is 1; for any other kind, run does nothing.
 */
package unnamed;

import android.view.Surface;

public final class ReleaseCallback implements Runnable {
    private final Surface surface;
    private final int kind;

    public ReleaseCallback(Surface surface, int kind) {
        this.surface = surface;
        this.kind = kind;
    }

    @Override public void run() {
        if (kind == 1) {
            surface.release();
        }
    }
}
