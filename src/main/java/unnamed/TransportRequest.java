/*
 * Immutable description of one upload: target URL, batched payload and an API key that callers may
 * pass as null.
 */
package unnamed;

import java.net.URL;

public final class TransportRequest {
    public final URL url;
    public final BatchedRequest payload;
    public final String apiKey;

    public TransportRequest(URL url, BatchedRequest payload, String apiKey) {
        this.url = url;
        this.payload = payload;
        this.apiKey = apiKey;
    }
}
