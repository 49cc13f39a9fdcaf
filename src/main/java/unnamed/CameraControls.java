/*
 * Marker type for camera controls; it declares no methods.
 */
package unnamed;

public interface CameraControls {
}
