/*
 * Runnable that picks its action by kind and acts on two operands.
 */
package unnamed;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public DispatchRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override public void run() {
        switch (kind) {
            case 12: {
                // Kind 12 ends one camera's release; when it was the last one, the deinit future
                // completes and the store clears both fields, so a later deinit starts fresh.
                CameraStore store = (CameraStore) first;
                synchronized (store.lock) {
                    store.releasingCameras.remove(second);
                    if (store.releasingCameras.isEmpty()) {
                        store.deinitCompleter.set(null);
                        store.deinitCompleter = null;
                        store.deinitFuture = null;
                    }
                }
                return;
            }
            // Any other kind completes second, which must be a FutureCompleter, with null.
            default:
                ((FutureCompleter) second).set(null);
        }
    }
}
