package app.serialize.typed;

/**
 * Writes the type id before a value and closes it after. The close step depends on the
 * wrapperWritten and include values that the open step leaves in typeIdDef.
 */
public abstract class AbstractTypeIdSerializer extends h2.g_2 {
    @Override
    public String b() {
        return null;
    }
    public final h2.e_2 idResolver;
    public final X1.c_2 property;

    public AbstractTypeIdSerializer(h2.e_2 res, X1.c_2 property) {
        this.idResolver = res;
        this.property = property;
    }

    @Override
    public final com.fasterxml.jackson.core.type.WritableTypeId e(Q1.f_2 g, com.fasterxml.jackson.core.type.WritableTypeId typeIdDef) {
        // A caller-supplied id is kept. Otherwise it is resolved from the value, using the
        // declared type when one is given.
        if (typeIdDef.id == null) {
            Object value = typeIdDef.forValue;
            Class valueClass = typeIdDef.forValueType;
            typeIdDef.id = valueClass == null ? this.idResolver.c(value)
                    : this.idResolver.a(value, valueClass);
        }
        Object id = typeIdDef.id;
        Q1.l_2 valueToken = typeIdDef.valueShape;
        // No wrapper is written in this branch, so the close step only ends the value itself.
        if (g.k()) {
            typeIdDef.wrapperWritten = false;
            resources.B0(id);
        } else {
            String idStr;
            if (id instanceof String) {
                idStr = (String) id;
            } else {
                idStr = String.valueOf(id);
            }

            typeIdDef.wrapperWritten = true;
            com.fasterxml.jackson.core.type.WritableTypeId.Inclusion incl = typeIdDef.include;

            // Property-style inclusions need an object context; otherwise fall back to a wrapper array
            if (valueToken != Q1.l_2.START_OBJECT) {
                switch (incl) {
                    case METADATA_PROPERTY:

                    case PAYLOAD_PROPERTY:
                        // The changed inclusion is stored back so the close step ends the array
                        // opened here.
                        typeIdDef.include = (incl = com.fasterxml.jackson.core.type.WritableTypeId.Inclusion.WRAPPER_ARRAY);
                        break;
                }
            }
            switch (incl) {
                case WRAPPER_OBJECT:
                    g.v0();
                    resources.T(idStr);
                    break;
                // This returns early because the value's object is already open with the id inside
                // it, and opening it again below would nest a second object.
                case METADATA_PROPERTY:
                    g.w0(typeIdDef.forValue);
                    resources.T(typeIdDef.asProperty);
                    g.z0(idStr);
                    return typeIdDef;
                case PAYLOAD_PROPERTY:

                // Nothing is written up front here; PARENT_PROPERTY writes its id after the value,
                // in the close step.
                case PARENT_PROPERTY:
                    break;
                case WRAPPER_ARRAY:
                default:
                    g.r0();
                    g.z0(idStr);
                    break;
            }
        }
        if (valueToken == Q1.l_2.START_OBJECT) {

            g.w0(typeIdDef.forValue);
        } else if (valueToken == Q1.l_2.START_ARRAY) {

            g.r0();
        }

        return typeIdDef;
    }

    @Override
    public final com.fasterxml.jackson.core.type.WritableTypeId f(Q1.f_2 g, com.fasterxml.jackson.core.type.WritableTypeId typeIdDef) {
        Q1.l_2 valueToken = typeIdDef.valueShape;
        if (valueToken == Q1.l_2.START_OBJECT) {
            resources.M();
        } else if (valueToken == Q1.l_2.START_ARRAY) {
            resources.I();
        }

        // Only wrappers the open step actually wrote are closed.
        if (typeIdDef.wrapperWritten) {
            switch (typeIdDef.include) {
                case WRAPPER_ARRAY:
                    resources.I();
                    break;
                // The id sat inside the value's own object, so nothing extra needs closing.
                case METADATA_PROPERTY:

                case PAYLOAD_PROPERTY:
                    break;
                case PARENT_PROPERTY:
                    Object id = typeIdDef.id;

                    String idStr = (id instanceof String) ? (String) id : String.valueOf(id);
                    resources.T(typeIdDef.asProperty);
                    g.z0(idStr);
                    break;
                case WRAPPER_OBJECT:

                default:
                    resources.M();
                    break;
            }
        }
        return typeIdDef;
    }
}
