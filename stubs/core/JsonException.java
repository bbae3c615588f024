// Stand-in for Jackson's JsonProcessingException under its renamed name (util.JsonUtils catches it).
package core;

public class JsonException extends com.fasterxml.jackson.core.JsonProcessingException {
    public JsonException(Throwable cause) {
        super(cause);
    }
}
