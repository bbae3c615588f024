/*
 * Value type naming a field together with a map of extra properties keyed by class; equality and
 * hashing use both the name and the map.
 */
package data.descriptor;

import java.util.Collections;
import java.util.Map;

final public class FieldDescriptor {
    final public String name;
    final public Map<Class<?>, Object> properties;

    public String toString() {
        StringBuilder sb = new StringBuilder("FieldDescriptor{name=");
        sb.append(name);
        // Only the property values are printed, not their class keys.
        sb.append(", properties=").append(properties.values());
        sb.append("}");
        return sb.toString();
    }

    public int hashCode() {
        // For example, named("x") hashes to 120 * 31 + 0 = 3720, since an empty map hashes to 0.
        int hash = name.hashCode();
        hash = hash * 31;
        hash += properties.hashCode();
        return hash;
    }

    public boolean equals(Object obj) {
        boolean result;
        if (this == obj) {
            result = true;
        } else if (!(obj instanceof FieldDescriptor)) {
            result = false;
        } else {
            FieldDescriptor oth = (FieldDescriptor)obj;
            result = (this.name.equals(oth.name) && this.properties.equals(oth.properties)) ? true : false;
        }
        return result;
    }

    public FieldDescriptor(String name, Map<Class<?>, Object> properties) {
        this.name = name;
        this.properties = properties;
    }

    static public FieldDescriptor named(String name) {
        // Uses the shared immutable empty map, so descriptors made this way have no properties.
        return new FieldDescriptor(name, Collections.emptyMap());
    }
}
