/*
 * Logging helpers that prefix every tag with "TRuntime.", so a name of "Upload" logs under
 * "TRuntime.Upload"; debug formats one argument into the message.
 */
package unnamed;

import android.util.Log;

public final class TransportLog {
    public static String tag(String name) {
        return "TRuntime." + name;
    }

    public static void error(String name, String message, Throwable e) {
        Log.e(tag(name), message, e);
    }

    public static void debug(String name, String format, Object arg) {
        Log.d(tag(name), String.format(format, arg));
    }
}
