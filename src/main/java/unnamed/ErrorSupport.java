/*
 * Rethrows a message and cause as an unchecked RuntimeException; fail never returns normally.
 */
package unnamed;

public final class ErrorSupport {
    public static void fail(String message, Throwable cause) {
        throw new RuntimeException(message, cause);
    }
}
