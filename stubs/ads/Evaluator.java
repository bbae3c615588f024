// Stand-in for the script engine's evaluator that EditorHelper.invokeObjectMethod hands arguments to.
package ads;

import script.Value;

public interface Evaluator {
    Value evaluate(Value expression);
}
