/*
 * Camera state guarded by lock: cameras keeps ids in insertion order, releasingCameras holds
 * cameras still being released, and the deinit future and completer stay set until the last
 * release finishes in DispatchRunnable.
 */
package unnamed;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class CameraStore {
    public final Object lock = new Object();
    public final Map<String, CameraHandle> cameras = new LinkedHashMap<>();
    public final Set<CameraHandle> releasingCameras = new HashSet<>();
    public ListenableResult deinitFuture;
    public FutureCompleter deinitCompleter;
}
