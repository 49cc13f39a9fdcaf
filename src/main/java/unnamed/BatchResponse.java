/*
 * Reads the wait hint nextRequestWaitMillis from a JSON object and skips every other field.
 */
package unnamed;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.BufferedReader;
import java.io.IOException;

public final class BatchResponse {
    public final long nextRequestWaitMillis;

    private BatchResponse(long nextRequestWaitMillis) {
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }

    /**
     * The field may come as a JSON number or as a quoted string, so "3000" and 3000 both give
     * 3000; when the field is absent the wait is 0.
     */
    public static BatchResponse parse(BufferedReader reader) throws IOException {
        long wait = 0;
        try (JsonReader json = new JsonReader(reader)) {
            json.beginObject();
            while (json.hasNext()) {
                if (json.nextName().equals("nextRequestWaitMillis")) {
                    wait = json.peek() == JsonToken.STRING ? Long.parseLong(json.nextString()) : json.nextLong();
                } else {
                    json.skipValue();
                }
            }
            json.endObject();
        }
        return new BatchResponse(wait);
    }
}
