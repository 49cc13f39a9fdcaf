/*
 * Passes both captured images and request errors to the same ResultHandler, so the handler
 * receives both kinds of object and must tell them apart.
 */
package unnamed;

public final class CaptureNodeHandler {
    private final ResultHandler output;
    public ProcessingRequest currentRequest;

    public CaptureNodeHandler(ResultHandler output) {
        this.output = output;
    }

    public void handleImage(ImageFrame image) {
        output.invoke(image);
    }

    public void sendError(RequestError error) {
        output.invoke(error);
    }
}
