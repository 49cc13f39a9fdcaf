/*
 * Immutable holder for the integer id of one processing request.
 */
package unnamed;

public final class ProcessingRequest {
    public final int requestId;

    public ProcessingRequest(int requestId) {
        this.requestId = requestId;
    }
}
