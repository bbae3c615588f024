// Stand-in for an R8-renamed JSON array parser (its library is not served here): called members
// only; l parses the text, r reads the items as the given type. Handed on to the served Jackson.
package e.b.a;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;

public class a {
    private static final ObjectMapper MAPPER = new ObjectMapper().disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
    private final JsonNode node;

    private a(JsonNode node) {
        this.node = node;
    }

    public static a l(String text) throws IOException {
        return new a(MAPPER.readTree(text));
    }

    public <T> List<T> r(Class<T> type) {
        return MAPPER.convertValue(node, MAPPER.getTypeFactory().constructCollectionType(List.class, type));
    }
}
