/*
 * Writes Java values as JSON: plain JSON types directly, maps as objects, iterables as arrays, and
 * other types through configured encoders. Object encoders turn a value into a field map; value
 * encoders, or the fallback, turn it into another value that is written in turn.
 */
package unnamed;

import android.util.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Map;
import java.util.function.Function;

public final class JsonEncodingWriter {
    public final JsonWriter jsonWriter;
    private final EncoderConfig config;

    public JsonEncodingWriter(Writer writer, Map<Class, Function> objectEncoders, Map<Class, Function> valueEncoders, Function fallbackEncoder, boolean ignoreNullValues) {
        jsonWriter = new JsonWriter(writer);
        config = new EncoderConfig(objectEncoders, valueEncoders, fallbackEncoder, ignoreNullValues);
    }

    /**
     * Order matters: Map is checked before Iterable, and object encoders before value encoders, so
     * a type registered in both is written as an object.
     */
    public JsonEncodingWriter add(Object value) throws IOException {
        if (value == null) {
            jsonWriter.nullValue();
        } else if (value instanceof String) {
            jsonWriter.value((String) value);
        } else if (value instanceof Boolean) {
            jsonWriter.value((Boolean) value);
        } else if (value instanceof Number) {
            jsonWriter.value((Number) value);
        } else if (value instanceof Map) {
            addFields((Map) value);
        } else if (value instanceof Iterable) {
            jsonWriter.beginArray();
            for (Object item : (Iterable) value) {
                add(item);
            }
            jsonWriter.endArray();
        } else if (config.objectEncoders.containsKey(value.getClass())) {
            // The object encoder must return a Map, so a BatchedRequest becomes {"logRequest":
            // [...]}.
            addFields((Map) config.objectEncoders.get(value.getClass()).apply(value));
        } else {
            // The converted value goes back through add, so it may be any supported type; a
            // fallback that throws ends the write.
            add(config.valueEncoders.getOrDefault(value.getClass(), config.fallbackEncoder).apply(value));
        }
        return this;
    }

    private void addFields(Map<Object, Object> fields) throws IOException {
        jsonWriter.beginObject();
        for (Map.Entry field : fields.entrySet()) {
            // With ignoreNullValues set, null fields are left out entirely; otherwise they are
            // written as null.
            if (field.getValue() == null && config.ignoreNullValues) {
                continue;
            }
            // Keys of any type are written through String.valueOf.
            jsonWriter.name(String.valueOf(field.getKey()));
            add(field.getValue());
        }
        jsonWriter.endObject();
    }

    public void finish() throws IOException {
        // Flushes buffered output without closing the underlying writer.
        jsonWriter.flush();
    }
}
