/*
 * Writes Jackson polymorphic type ids around a value as a matched pair: writeTypePrefix resolves
 * the id if needed, writes it natively or inside a wrapper, and opens the value's object or array,
 * while writeTypeSuffix closes the value and then the wrapper. The suffix reads wrapperWritten and
 * include as the prefix left them, so both must get the same WritableTypeId.
 */
package app.serialize.typed;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.type.WritableTypeId;
import com.fasterxml.jackson.databind.BeanProperty;
import com.fasterxml.jackson.databind.jsontype.TypeIdResolver;
import com.fasterxml.jackson.databind.jsontype.TypeSerializer;

import java.io.IOException;

public abstract class AbstractTypeIdSerializer extends TypeSerializer {
    @Override
    public String getPropertyName() {
        return null;
    }
    public final TypeIdResolver idResolver;
    public final BeanProperty property;

    public AbstractTypeIdSerializer(TypeIdResolver res, BeanProperty property) {
        this.idResolver = res;
        this.property = property;
    }

    @Override
    public final WritableTypeId writeTypePrefix(JsonGenerator g, WritableTypeId typeIdDef) throws IOException {
        if (typeIdDef.id == null) {
            Object value = typeIdDef.forValue;
            Class valueClass = typeIdDef.forValueType;
            typeIdDef.id = valueClass == null ? this.idResolver.idFromValue(value)
                    : this.idResolver.idFromValueAndType(value, valueClass);
        }
        Object id = typeIdDef.id;
        JsonToken valueToken = typeIdDef.valueShape;
        // A generator with native type ids takes the id directly, and wrapperWritten false makes
        // the suffix skip all wrapper handling.
        if (g.canWriteTypeId()) {
            typeIdDef.wrapperWritten = false;
            g.writeTypeId(id);
        } else {
            String idStr;
            if (id instanceof String) {
                idStr = (String) id;
            } else {
                idStr = String.valueOf(id);
            }

            typeIdDef.wrapperWritten = true;
            WritableTypeId.Inclusion incl = typeIdDef.include;

            // Property-style inclusions need an object context; otherwise fall back to a wrapper array
            if (valueToken != JsonToken.START_OBJECT) {
                switch (incl) {
                    case METADATA_PROPERTY:

                    case PAYLOAD_PROPERTY:
                        typeIdDef.include = (incl = WritableTypeId.Inclusion.WRAPPER_ARRAY);
                        break;
                }
            }
            // With id "dog" and an object value, WRAPPER_ARRAY gives ["dog",{...}] and
            // WRAPPER_OBJECT gives {"dog":{...}}.
            switch (incl) {
                case WRAPPER_OBJECT:
                    g.writeStartObject();
                    g.writeFieldName(idStr);
                    break;
                case METADATA_PROPERTY:
                    // METADATA_PROPERTY remains only for an object value, so the value's object is
                    // opened here with the id as its first field, and the early return stops it
                    // from being opened a second time.
                    g.writeStartObject(typeIdDef.forValue);
                    g.writeFieldName(typeIdDef.asProperty);
                    g.writeString(idStr);
                    return typeIdDef;
                case PAYLOAD_PROPERTY:

                // PAYLOAD_PROPERTY and PARENT_PROPERTY write nothing before the value.
                case PARENT_PROPERTY:
                    break;
                case WRAPPER_ARRAY:
                default:
                    g.writeStartArray();
                    g.writeString(idStr);
                    break;
            }
        }
        if (valueToken == JsonToken.START_OBJECT) {

            g.writeStartObject(typeIdDef.forValue);
        } else if (valueToken == JsonToken.START_ARRAY) {

            g.writeStartArray();
        }

        return typeIdDef;
    }

    @Override
    public final WritableTypeId writeTypeSuffix(JsonGenerator g, WritableTypeId typeIdDef) throws IOException {
        JsonToken valueToken = typeIdDef.valueShape;
        // The value is closed before any wrapper, the reverse of the prefix order.
        if (valueToken == JsonToken.START_OBJECT) {
            g.writeEndObject();
        } else if (valueToken == JsonToken.START_ARRAY) {
            g.writeEndArray();
        }

        if (typeIdDef.wrapperWritten) {
            switch (typeIdDef.include) {
                case WRAPPER_ARRAY:
                    g.writeEndArray();
                    break;
                // For METADATA_PROPERTY the object opened in the prefix has already been closed
                // above as the value's object.
                case METADATA_PROPERTY:

                case PAYLOAD_PROPERTY:
                    break;
                // The id field is written after the value has closed, so it goes into the
                // enclosing object beside the value.
                case PARENT_PROPERTY:
                    Object id = typeIdDef.id;

                    String idStr = (id instanceof String) ? (String) id : String.valueOf(id);
                    g.writeFieldName(typeIdDef.asProperty);
                    g.writeString(idStr);
                    break;
                case WRAPPER_OBJECT:

                default:
                    g.writeEndObject();
                    break;
            }
        }
        return typeIdDef;
    }
}
