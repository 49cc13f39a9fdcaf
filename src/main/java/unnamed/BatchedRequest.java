/*
 * Wraps the log requests that CctBackend encodes under the logRequest key.
 */
package unnamed;

import java.util.List;

public final class BatchedRequest {
    public final List logRequests;

    public BatchedRequest(List logRequests) {
        this.logRequests = logRequests;
    }
}
