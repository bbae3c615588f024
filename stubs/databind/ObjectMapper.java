// Stand-in for Jackson's ObjectMapper under another renamed name (util.JsonUtils): the same mapper
// as X1.q_2; here reading throws no checked exception, as its callers expect.
package databind;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;

public class ObjectMapper extends X1.q_2 {
    /** Reads the JSON text as the given class. */
    public Object k(Class<?> type, String json) {
        try {
            return readValue(json, type);
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public <T> T m(String json, TypeReference<T> type) {
        try {
            return readValue(json, type);
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
