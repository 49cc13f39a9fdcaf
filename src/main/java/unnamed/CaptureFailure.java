/*
 * Exception for a failed capture that carries a numeric code besides its message and cause.
 */
package unnamed;

public final class CaptureFailure extends Exception {
    private final int code;

    public CaptureFailure(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
