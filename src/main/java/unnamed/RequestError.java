/*
 * Immutable pairing of a request id with a CaptureFailure, handed to listeners as a failure
 * report.
 */
package unnamed;

public final class RequestError {
    public final int requestId;
    public final CaptureFailure failure;

    public RequestError(int requestId, CaptureFailure failure) {
        this.requestId = requestId;
        this.failure = failure;
    }
}
