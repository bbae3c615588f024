// Stand-in for kotlin.coroutines.CoroutineContext as the copied coroutine code uses it: a set of
// elements, one per key; a later element replaces an earlier one of the same key.
package continuation;

import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.jvm.functions.Function2;

public class CoroutineContext {
    private final Map<Object, CoroutineContext> elements = new LinkedHashMap<>();

    protected CoroutineContext() {
    }

    protected CoroutineContext(Object key) {
        elements.put(key, this);
    }

    public <R> R fold(R initial, Function2<? super R, ? super CoroutineContext, ? extends R> operation) {
        R result = initial;
        for (CoroutineContext element : elements.values()) {
            result = operation.invoke(result, element);
        }
        return result;
    }

    public CoroutineContext plus(CoroutineContext context) {
        CoroutineContext sum = new CoroutineContext();
        sum.elements.putAll(elements);
        sum.elements.putAll(context.elements);
        return sum;
    }

    public CoroutineContext get(Object key) {
        return elements.get(key);
    }
}
