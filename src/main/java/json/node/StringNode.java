/*
 * JSON tree node for a string scalar. Equality and hashCode both go through the held value, so
 * nodes with equal strings match as map keys. Serialization writes the string, or JSON null when
 * the value is null. asBoolean accepts only the text true.
 */
package json.node;

import java.util.Objects;

import mapper.SerializerContext;
import stream.JsonWriter;
import stream.TokenType;
import text.StringHashing;

/**
 * Node class that represents String values.
 */
public final class StringNode
    extends ValueNode
{
    /**
     * Value of this node 
     */
    public final String value;

    /**
     * Shared instance holding the empty String.
     */
    public final static StringNode EMPTY_STRING_NODE = new StringNode("");

    /**
     * @param v String value to bind by this node
     */
    public StringNode(String v) { value = v; }
    
    @Override
    public final boolean equals(Object o) {
        if (o == this) return true;
        if (o == null) return false;
        if (o instanceof StringNode) {
            // Objects.equals makes two nodes holding null equal. Since the class is final, only
            // StringNode instances can match.
            return Objects.equals(((StringNode) o).value, value);
        }
        return false;
    }

    /*
    /**********************************************************
    /* Serialization
    /**********************************************************
     */
    
    @Override
    public final void serializeValue(JsonWriter g, SerializerContext provider) {
    	String value = this.value;
        // A null value is written as JSON null rather than failing; the shared EMPTY_STRING_NODE
        // writes an empty string.
        if (value == null) {
            g.writeNull();
        } else {
            g.writeString(value);
        }
    }

	@Override
    public final int hashCode()
    {
        return Objects.hashCode(value);
    }

    /*
    /**********************************************************
    /* Methods for scalar values
    /**********************************************************
     */

    @Override
    public final String asText() { return value; }
    @Override
    public final TokenType getJsonType() { return  TokenType.VALUE_STRING; }
	@Override
	public final boolean asBoolean() { 
		String str = value;
        // null gives false before trim is reached. For example, " true " gives true, while "TRUE",
        // "yes" or "1" give false.
        if (value == null) return false;
        // Only a trimmed "true" counts as true
        str = str.trim();
        if ("true".equals(str)) return true;
        if ("false".equals(str)) return false;
        return false; 
	}

    @Override
    public final int getValueHash() {
        // This value hash comes from StringHashing and is separate from hashCode, which uses
        // Objects.hashCode.
        return StringHashing.hash(value);
    }
}
