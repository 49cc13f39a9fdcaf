/*
 * A plain View subclass with only the context constructor.
 */
package unnamed;

import android.content.Context;
import android.view.View;

public final class ContentReceiverView extends View {
    public ContentReceiverView(Context context) {
        super(context);
    }
}
