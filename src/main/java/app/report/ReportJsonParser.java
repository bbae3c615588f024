/*
 * Turns the reader's next JSON value into plain Java objects, recursing into objects and arrays
 * until each nested value is consumed.
 */
package app.report;

import android.util.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads report JSON: an object becomes a Map, an array a List, a number a Double.
 */
public final class ReportJsonParser {
    public interface ObjectParser {
        Object parse(JsonReader jsonReader) throws IOException;
    }

    public static Object readObject(JsonReader reader) throws IOException {
        // Every JSON number becomes a Double, so 3 comes back as 3.0, and integers above 2^53 lose
        // precision.
        switch (reader.peek()) {
            case BEGIN_OBJECT: {
                Map<String, Object> map = new HashMap<>();
                reader.beginObject();
                while (reader.hasNext()) {
                    // If a name repeats, the last value wins, because HashMap.put replaces the
                    // earlier one.
                    map.put(reader.nextName(), readObject(reader));
                }
                reader.endObject();
                return map;
            }
            case BEGIN_ARRAY: {
                List<Object> list = new ArrayList<>();
                reader.beginArray();
                while (reader.hasNext()) {
                    list.add(readObject(reader));
                }
                reader.endArray();
                return list;
            }
            case BOOLEAN:
                return reader.nextBoolean();
            case NUMBER:
                return reader.nextDouble();
            case NULL:
                reader.nextNull();
                return null;
            // Strings reach this branch. The reader must be positioned at a value, since
            // nextString throws IllegalStateException on a name or an end token.
            default:
                return reader.nextString();
        }
    }
}
