// Stand-in for kotlinx.coroutines' debug switch and coroutine id counter; debugging is off.
package jobs;

import java.util.concurrent.atomic.AtomicLong;

public final class DebugSettings {
    public static boolean enabled;
    public static final AtomicLong idCounter = new AtomicLong();
}
