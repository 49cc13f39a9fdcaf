// Stand-in for ML Kit's zoom suggestion options: only the callback that asks the camera to zoom.
package com.google.mlkit.vision.barcode;

/**
 * Unlike ML Kit's class, there is no Builder here.
 */
public final class ZoomSuggestionOptions {
    public interface ZoomCallback {
        boolean setZoom(float zoomRatio);
    }
}
