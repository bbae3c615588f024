// Stand-in for kotlin.coroutines.EmptyCoroutineContext: the context without elements.
package continuation;

public final class EmptyContext extends CoroutineContext {
    public static final EmptyContext INSTANCE = new EmptyContext();
}
