/*
 * Declares a task to which failure and completion listeners can be attached, each run on a given
 * executor; both methods return a task, so calls can be chained.
 */
package unnamed;

import java.util.concurrent.Executor;

public interface ChainedTask {
    ChainedTask addFailureListener(Executor executor, FailureListener listener);

    ChainedTask addCompleteListener(Executor executor, CompletionListener listener);
}
