/*
 * Converts device-orientation angles into a rotation from 0 to 3. Each value is stored and pushed
 * to every listener under the shared lock. The sensor listener is enabled at construction, and
 * rotation stays -1 until the first known reading arrives.
 */
package unnamed;

import android.content.Context;
import android.view.OrientationEventListener;

import java.util.ArrayList;
import java.util.List;

public final class RotationTracker {
    public final Object lock = new Object();
    public final List<ResultHandler> listeners = new ArrayList<>();
    public final OrientationEventListener orientationListener;
    public int rotation = -1;

    public RotationTracker(Context context) {
        orientationListener = new OrientationEventListener(context) {
            // Example: 100 degrees gives (145/90)%4 = 1, then (4-1)%4 = 3; angles 0 to 44 and 315
            // to 359 both give 0.
            @Override public void onOrientationChanged(int degrees) {
                if (degrees == ORIENTATION_UNKNOWN) {
                    return;
                }
                // Surface.ROTATION_0 to _270 are 0 to 3, counter to the device's turn.
                int value = (4 - (degrees + 45) / 90 % 4) % 4;
                synchronized (lock) {
                    rotation = value;
                    listeners.forEach(listener -> listener.invoke(value));
                }
            }
        };
        orientationListener.enable();
    }
}
