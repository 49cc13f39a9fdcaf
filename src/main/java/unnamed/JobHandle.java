/*
 * Tracks one job's completion: complete(null) marks success and any other cause marks failure;
 * only the first call counts.
 */
package unnamed;

public final class JobHandle {
    private final FutureCompleter completion = new FutureCompleter();

    public void complete(Throwable cause) {
        if (cause == null) {
            completion.set(null);
        } else {
            completion.setException(cause);
        }
    }

    public void invokeOnCompletion(FunctionDispatcher handler) {
        // The handler gets the failure cause, or null on success, on the completing thread, or at
        // once if the job is already done.
        completion.addListener(() -> handler.invoke(completion.getException()), DirectExecutors.directExecutor());
    }

    public ListenableResult asListenableFuture() {
        return FutureAdapter.getFuture(new CallbackDispatcher(this, 0));
    }
}
