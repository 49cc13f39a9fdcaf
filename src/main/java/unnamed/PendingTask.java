/*
 * A task that a producer completes through setResult or setException, backed by a FutureCompleter.
 * Listeners attach through that completer and run on their executor when it fires. Success means
 * done with no stored exception, and each listener checks the outcome again, so success, failure
 * and completion listeners each see only the case they asked for.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class PendingTask implements ChainedTask {
    private final FutureCompleter completion = new FutureCompleter();

    public boolean setResult(Object result) {
        return completion.set(result);
    }

    public boolean setException(Exception exception) {
        return completion.setException(exception);
    }

    public boolean isSuccessful() {
        return completion.isDone() && completion.getException() == null;
    }

    public Object getResult() {
        return completion.getValue();
    }

    public Exception getException() {
        return (Exception) completion.getException();
    }

    /**
     * Success listeners always run on the main thread; failure and completion listeners run on the
     * executor the caller passes.
     */
    public PendingTask addSuccessListener(SuccessListener listener) {
        completion.addListener(() -> {
            if (isSuccessful()) {
                listener.accept(getResult());
            }
        }, TaskThreads.MAIN);
        return this;
    }

    @Override public PendingTask addFailureListener(Executor executor, FailureListener listener) {
        completion.addListener(() -> {
            // The outcome is checked inside the listener, so a failure listener stays silent for a
            // task that succeeded.
            if (!isSuccessful()) {
                listener.onFailure(getException());
            }
        }, executor);
        return this;
    }

    @Override public PendingTask addCompleteListener(Executor executor, CompletionListener listener) {
        completion.addListener(() -> listener.onComplete(this), executor);
        return this;
    }
}
