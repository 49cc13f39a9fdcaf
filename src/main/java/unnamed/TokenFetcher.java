/*
 * Wraps the installations id lookup in an already-completed PendingTask. The id becomes the task's
 * result, and an IOException becomes its exception instead of propagating.
 */
package unnamed;

import java.io.IOException;

public final class TokenFetcher {
    public final InstallationsApi installations;

    public TokenFetcher(InstallationsApi installations) {
        this.installations = installations;
    }

    public PendingTask fetch() {
        PendingTask task = new PendingTask();
        try {
            task.setResult(installations.getId());
        } catch (IOException e) {
            task.setException(e);
        }
        return task;
    }
}
