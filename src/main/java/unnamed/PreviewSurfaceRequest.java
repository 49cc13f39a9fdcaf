/*
 * Pairs a preview resolution with the surface supplied for it and the callback that releases it;
 * both methods share the object's lock.
 */
package unnamed;

import android.util.Size;
import android.view.Surface;

import java.util.concurrent.Executor;

public final class PreviewSurfaceRequest {
    public final Size resolution;
    public Surface surface;
    private Executor releaseExecutor;
    private ReleaseCallback releaseCallback;

    public PreviewSurfaceRequest(Size resolution) {
        this.resolution = resolution;
    }

    public synchronized void provideSurface(Surface surface, Executor executor, ReleaseCallback callback) {
        this.surface = surface;
        releaseExecutor = executor;
        releaseCallback = callback;
    }

    /**
     * Call this only after provideSurface, because it schedules the stored callback on the stored
     * executor.
     */
    public synchronized void invalidate() {
        releaseExecutor.execute(releaseCallback);
    }
}
