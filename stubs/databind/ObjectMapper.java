// Stand-in for Jackson's ObjectMapper under another renamed name (util.JsonUtils): Jackson's mapper,
// where reading throws no checked exception, as its callers expect.
package databind;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;

public class ObjectMapper extends com.fasterxml.jackson.databind.ObjectMapper {
    /** Reads the JSON text as the given class. */
    public Object k(Class<?> type, String json) {
        try {
            return readValue(json, type);
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Reads the JSON text as the given type. */
    public <T> T m(String json, TypeReference<T> type) {
        try {
            return readValue(json, type);
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
