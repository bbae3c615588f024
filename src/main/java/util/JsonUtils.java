/*
 * Wraps one shared Jackson ObjectMapper, created once in the static block, for reading and writing
 * JSON. Every read first turns off failing on unknown properties on that shared mapper, so extra
 * JSON fields are ignored. fromJson and toJson log the error and return null, while the other two
 * readers throw it to the caller.
 */
package util;

import android.util.Log;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

public final class JsonUtils {
    public static final ObjectMapper mapper;

    public static Object fromJson(Class<?> type, String json) {
        mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);

        try {
            // Catching Exception rather than JsonProcessingException also turns unchecked
            // exceptions from readValue into a null result.
            return mapper.readValue(json, type);
        } catch (Exception e) {
            Log.e(" json反序列化错误", e.toString());
            return null;
        }
    }

    public static Object fromJsonStrict(Class<?> type, String json) throws JsonProcessingException {
        mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
        return mapper.readValue(json, type);
    }

    public static <T> T fromJsonType(String json, TypeReference<T> typeRef) throws JsonProcessingException {
        mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
        // TypeReference keeps the generic arguments, so a target such as List<Item> is built with
        // typed elements rather than plain maps.
        return mapper.readValue(json, typeRef);
    }

    public static String toJson(Object value) {
        try {
            return mapper.writeValueAsString(value);
        } catch (JsonProcessingException e) {
            Log.e(" json序列化错误", e.toString());
            return null;
        }
    }

    static {
        mapper = new ObjectMapper();
    }
}
