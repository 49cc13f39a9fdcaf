/*
 * Shared main-thread executor for tasks and replies that must run there.
 */
package unnamed;

public final class TaskThreads {
    public static final MainExecutor MAIN = new MainExecutor();
}
