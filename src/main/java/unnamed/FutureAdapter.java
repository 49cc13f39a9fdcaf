/*
 * Creates a fresh FutureCompleter, lets the resolver complete it, and turns an exception thrown by
 * the resolver into a failed result.
 */
package unnamed;

public final class FutureAdapter {
    public static ListenableResult getFuture(CompleterResolver resolver) {
        FutureCompleter completer = new FutureCompleter();
        try {
            resolver.shutdown(completer);
        } catch (Exception e) {
            completer.setException(e);
        }
        return completer;
    }
}
