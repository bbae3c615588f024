// Stand-in for kotlin.coroutines.ContinuationInterceptor: only its key, under which a dispatcher sits
// in a context.
package continuation;

public interface Interceptor {
    final class Key {
        public static final Key INSTANCE = new Key();
    }
}
