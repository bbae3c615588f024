/*
 * Base for scalar tree nodes. Typed serialization wraps the subclass's plain serializeValue in a
 * type prefix and suffix derived from getJsonType, and lookup by name finds nothing.
 */
package json.node;

import com.fasterxml.jackson.core.type.WritableTypeId;

import jsontype.TypeIdWriter;
import mapper.SchemaNode;
import mapper.SerializerContext;
import stream.JsonWriter;
import stream.TokenType;

/**
 * Base class for scalar (non-container) nodes.
 */
public abstract class ValueNode
    extends BaseNode
{
    /*
    /**********************************************************
    /* Serialization methods
    /**********************************************************
     */

    @Override
    public final void serializeWithType(JsonWriter g, SerializerContext provider,
    		TypeIdWriter typeSer)
    {
    	// The prefix must be written before the value, and the WritableTypeId it returns must be
    	// passed to writeTypeSuffix, which closes whatever the prefix opened.
    	WritableTypeId typeIdDef = typeSer.writeTypePrefix(g, typeSer.typeId(getJsonType(), this));
    	serializeValue(g, provider);
        typeSer.writeTypeSuffix(g, typeIdDef);
    }


    /*
    /**********************************************************
    /* Methods for scalar values
    /**********************************************************
     */
    public abstract TokenType getJsonType();

    // Scalars have no named children
    @Override
	public final SchemaNode lookup(String Str)
    {
    	return null;
	}
}
