// Stand-in for the script engine's argument count check.
package script;

import java.util.List;

public final class ArgumentChecks {
    public static void checkCount(String function, int count, List<?> args) {
        if (args.size() != count) {
            throw new IllegalArgumentException(String.format("%s takes %d argument(s)", function, count));
        }
    }
}
