// Stand-in for the script engine's object: named members.
package script;

import java.util.HashMap;
import java.util.Map;

public final class ScriptObject {
    private final Map<String, Value> members = new HashMap<>();

    public boolean has(String name) {
        return members.containsKey(name);
    }

    public Value get(String name) {
        return members.get(name);
    }
}
