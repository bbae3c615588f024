// Stand-in for the holder of Kotlin's Result failure maker (kotlin.ResultKt.createFailure), which
// hands the work to the real one.
package lang;

import kotlin.ResultKt;

public final class LanguageUtil {
    public static Object createFailure(Throwable exception) {
        return ResultKt.createFailure(exception);
    }
}
