/*
 * Runnable whose kind picks one of two jobs. Kind 16 recursively deletes a named entry under the
 * activity's cache directory. Any other kind checks whether the active network has internet
 * capability and replies with that boolean on the main thread. first and second are cast according
 * to kind, so their types must match the chosen job.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import co.nyracore.nyra_clients.MainActivity;

import java.io.File;

public final class RunnableDispatcher implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public RunnableDispatcher(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override public void run() {
        switch (kind) {
            case 16:
                delete(new File(((MainActivity) first).getCacheDir(), (String) second));
                return;
            default: {
                ConnectivityManager manager = ((CheckHandler) first).context.getSystemService(ConnectivityManager.class);
                NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
                // With no active network the capabilities are null, so the reply is false.
                boolean online = capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                TaskThreads.MAIN.execute(() -> ((ChannelReply) second).success(online));
            }
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // Children are deleted first because File.delete fails on a non-empty directory; a failed
        // delete is ignored.
        file.delete();
    }
}
