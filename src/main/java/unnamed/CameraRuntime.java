/*
 * Groups the camera coordinator, the camera store, an executor and a rotation tracker that is
 * built only on first use.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

public final class CameraRuntime {
    public final CameraCoordinator coordinator = new CameraCoordinator();
    public final LazyValue rotationTrackerLazy;
    public final CameraStore cameraStore = new CameraStore();
    public final Executor cameraExecutor;

    public CameraRuntime(Context context, Executor cameraExecutor) {
        this.cameraExecutor = cameraExecutor;
        // Deferred, so no RotationTracker is created until something reads the lazy value.
        rotationTrackerLazy = new LazyValue(() -> new RotationTracker(context));
    }

    public ListenableResult shutdown() {
        // The shutdown work runs through a CallbackDispatcher of kind 2 acting as the
        // CompleterResolver; if it throws, the returned result fails with that exception.
        return FutureAdapter.getFuture(new CallbackDispatcher(this, 2));
    }
}
