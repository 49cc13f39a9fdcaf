/*
 * Lists two location failures, each with a user-facing description.
 */
package unnamed;

public enum LocationError {
    locationServicesDisabled,
    errorWhileAcquiringPosition;

    public String description() {
        return this == locationServicesDisabled ? "Location services are disabled." : "The position could not be acquired.";
    }
}
