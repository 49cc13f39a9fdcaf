/*
 * Wraps one Android Image; close tolerates a frame built with no image.
 */
package unnamed;

import android.media.Image;

public final class ImageFrame {
    private final Image image;

    public ImageFrame(Image image) {
        this.image = image;
    }

    public Image getImage() {
        return image;
    }

    public void close() {
        if (image != null) {
            image.close();
        }
    }
}
