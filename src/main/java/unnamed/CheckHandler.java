/*
 * Holds a context and its own single-thread executor, so the work it runs executes one task at a
 * time, apart from other executors.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class CheckHandler {
    public final Context context;
    public final Executor executor = Executors.newSingleThreadExecutor();

    public CheckHandler(Context context) {
        this.context = context;
    }
}
