/*
 * Declares a callback run when a reader has an image to take.
 */
package unnamed;

public interface ImageAvailableListener {
    void onImageAvailable(ImageReaderSource reader);
}
