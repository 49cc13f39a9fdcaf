/*
 * Sends a ContentInfo payload through the view's receive-content path and returns what is left
 * over; any other payload is returned unchanged.
 */
package unnamed;

import android.view.ContentInfo;
import android.view.View;

public final class ViewContentHelper {
    public static Object performReceiveContent(View view, Object payload) {
        if (payload instanceof ContentInfo) {
            return view.performReceiveContent((ContentInfo) payload);
        }
        return payload;
    }
}
