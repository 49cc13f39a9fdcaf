/*
 * Immutable wrapper around the LocationStates reported by a settings check.
 */
package unnamed;

public final class SettingsStatus {
    public final LocationStates states;

    public SettingsStatus(LocationStates states) {
        this.states = states;
    }
}
