/*
 * Converts to and from JSON with Jackson through one shared ObjectMapper. Every reading method
 * first turns off failure on unknown properties, so extra JSON fields are ignored. fromJson,
 * fromJsonCollection and toJson log and return null on error, while parseJson, parseJsonType and
 * toJsonOrThrow pass the exception on.
 */
package app.storage;

import android.util.Log;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

public final class JsonUtils {

    /**
     * Null arguments make Jackson use its default factory, serializer provider and deserialization
     * context. The disable calls below change this shared mapper, so the setting stays in effect
     * after the first read.
     */
    public final static ObjectMapper MAPPER = new ObjectMapper(null, null, null);

    /**
     * A failed read and a JSON literal null both return null, so callers cannot tell them apart.
     */
    public static <T> T fromJson(String jsonString, Class<T> valueType) {
        MAPPER.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
        T dataHolder = null;
        try {
            dataHolder = MAPPER.readValue(jsonString, valueType);
        } catch (Exception e) {
            Log.e(" json反序列化错误", e.toString());
        }
        return dataHolder;
    }

    /**
     * Builds the target type from its parts: for example, (ArrayList.class, Item.class) reads as
     * ArrayList<Item>. The result is cast unchecked to whatever T the caller assigns it to.
     */
    public static <T> T fromJsonCollection(String jsonString, Class<?> collectionClass, Class<?>... elementClasses) {
        MAPPER.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
        JavaType javaType = MAPPER.getTypeFactory().constructParametricType(collectionClass, elementClasses);
        T dataHolder = null;
        try {
            dataHolder = MAPPER.readValue(jsonString, javaType);
        } catch (Exception e) {
            Log.e(" json反序列化错误", e.toString());
        }
        return dataHolder;
    }

    public static <T> T parseJson(String jsonString, Class<T> valueType) throws IOException {
        MAPPER.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
        T dataHolder = null;
        dataHolder = MAPPER.readValue(jsonString, valueType);
        return dataHolder;
    }

    /**
     * A TypeReference keeps the full generic type, such as List<Map<String, Integer>>, which a
     * Class cannot carry.
     */
    public static <T> T parseJsonType(String jsonString, TypeReference<T> type) throws IOException {
        MAPPER.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
        T dataHolder = null;
        dataHolder = MAPPER.readValue(jsonString, type);
        return dataHolder;
    }

    public static String toJson(Object obj) {
        try {
            return MAPPER.writeValueAsString(obj);
        } catch (JsonProcessingException e) {
            Log.e(" json序列化错误", e.toString());
            return null;
        }
    }

    public static String toJsonOrThrow(Object obj) throws JsonProcessingException {
        return MAPPER.writeValueAsString(obj);
    }

}
