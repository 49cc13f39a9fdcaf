/*
 * Carries the status returned by a location settings check.
 */
package unnamed;

public final class LocationSettingsResult {
    public final SettingsStatus result;

    public LocationSettingsResult(SettingsStatus result) {
        this.result = result;
    }
}
