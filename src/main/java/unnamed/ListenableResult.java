/*
 * Declares a result that runs a listener on an executor once it is complete.
 */
package unnamed;

import java.util.concurrent.Executor;

public interface ListenableResult {
    void addListener(Runnable listener, Executor executor);
}
