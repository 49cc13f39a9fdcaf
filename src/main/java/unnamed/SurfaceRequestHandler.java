/*
 * Receives a PreviewSurfaceRequest to attach a surface to.
 */
package unnamed;

public interface SurfaceRequestHandler {
    void attachSurface(PreviewSurfaceRequest request);
}
