/*
 * Continuation that maps a finished PendingTask to the next result.
 */
package unnamed;

public interface TaskContinuation {
    Object then(PendingTask task);
}
