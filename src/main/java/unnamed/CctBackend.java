/*
 * Builds the JSON encoder configuration and keeps the read timeout it was given.
 */
package unnamed;

import java.util.Map;
import java.util.function.Function;

public final class CctBackend {
    public final int readTimeout;
    public final EncoderHolder encoder;

    public CctBackend(int readTimeout) {
        this.readTimeout = readTimeout;
        // Only BatchedRequest has an object encoder, written as an object with a single logRequest
        // field holding its list.
        Map<Class, Function> objectEncoders = Map.of(BatchedRequest.class,
                (Function<BatchedRequest, Map>) batch -> Map.of("logRequest", batch.logRequests));
        // Any other type that is not plain JSON reaches this fallback and fails with an
        // EncodingFailure naming the class.
        Function fallback = value -> {
            throw new EncodingFailure("Couldn't find encoder for type " + value.getClass().getCanonicalName());
        };
        encoder = new EncoderHolder(new EncoderConfig(objectEncoders, Map.of(), fallback, true));
    }
}
