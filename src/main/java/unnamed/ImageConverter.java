/*
 * Declares a conversion of an image and its rotation into some result object.
 */
package unnamed;

import android.media.Image;

public interface ImageConverter {
    Object convert(Image image, int rotationDegrees);
}
