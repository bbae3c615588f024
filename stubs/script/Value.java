// Stand-in for the script engine's value type, as EditorHelper uses it.
package script;

public class Value {
    public static final Value TRUE = new Value(Boolean.TRUE);
    public static final Value FALSE = new Value(Boolean.FALSE);
    private final Object value;

    public Value(Object value) {
        this.value = value;
    }

    public Object value() {
        return value;
    }

    public String asString() {
        return String.valueOf(value);
    }
}
