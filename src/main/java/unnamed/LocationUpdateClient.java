/*
 * Starts GPS position updates for a stored callback. requestUpdates asks the platform
 * LocationManager for fixes and hands each one to the callback's onPosition on the context's main
 * executor.
 */
package unnamed;

import android.content.Context;
import android.location.LocationManager;
import android.location.LocationRequest;

public final class LocationUpdateClient {
    private final Context context;
    public final LocationRequest locationRequest;
    private final PositionCallback callback;

    public LocationUpdateClient(Context context, LocationRequest locationRequest, PositionCallback callback) {
        this.context = context;
        this.locationRequest = locationRequest;
        this.callback = callback;
    }

    public void requestUpdates(LocationRequest request) {
        LocationManager manager = context.getSystemService(LocationManager.class);
        // Only the GPS provider is asked, and the interval and other options come from the request
        // argument rather than the locationRequest field.
        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request, context.getMainExecutor(), callback::onPosition);
    }
}
