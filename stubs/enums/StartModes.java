// Stand-in for the when-mapping of kotlinx.coroutines.CoroutineStart: the start mode's branch number.
package enums;

public final class StartModes {
    public static int ordinal(int mode) {
        return mode;
    }
}
