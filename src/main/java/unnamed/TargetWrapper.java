/*
 * Surface-producer cleanup callback that acts only when kind is 8. It then invalidates its
 * PreviewSurfaceRequest target, which schedules the surface release; other kinds ignore cleanup.
 */
package unnamed;

import io.flutter.view.TextureRegistry;

public final class TargetWrapper implements TextureRegistry.SurfaceProducer.Callback {
    public final Object target;
    public final int kind;

    public TargetWrapper(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override public void onSurfaceCleanup() {
        if (kind == 8) {
            ((PreviewSurfaceRequest) target).invalidate();
        }
    }
}
