/*
 * Immutable result of one send: the status code, a redirect URL and the wait in milliseconds
 * before the next request.
 */
package unnamed;

import java.net.URL;

public final class SendResponse {
    public final int code;
    public final URL redirect;
    public final long nextRequestWaitMillis;

    public SendResponse(int code, URL redirect, long nextRequestWaitMillis) {
        this.code = code;
        this.redirect = redirect;
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }
}
