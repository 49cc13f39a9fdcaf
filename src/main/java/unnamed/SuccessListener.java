/*
 * Callback that PendingTask calls with the result only when the task succeeds.
 */
package unnamed;

public interface SuccessListener {
    void accept(Object value);
}
