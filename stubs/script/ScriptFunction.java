// Stand-in for the script engine's callable value.
package script;

import ads.Evaluator;
import java.util.List;

public abstract class ScriptFunction extends Value {
    public ScriptFunction() {
        super(null);
    }

    public abstract Value call(Evaluator evaluator, List<Object> args);
}
