// Stand-in for Jackson's ObjectMapper under its R8-renamed name (the app's filter catalogue reads
// its JSON through it): called members only, handed on to the served Jackson.
package X1;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

public class q_2 extends ObjectMapper {
    /** Turns the feature off. */
    public q_2 j(DeserializationFeature feature) {
        disable(feature);
        return this;
    }

    /** Reads the JSON text as the given type. */
    public <T> T m(String json, TypeReference<T> type) throws IOException {
        return readValue(json, type);
    }
}
