/*
 * Holds a shared Timer and a started flag; the single instance is built when Holder is first
 * accessed.
 */
package app.ui3;

import java.util.Timer;

public final class TimerManager {
    public final com.prilaren.zendavo.CameraController appController = com.prilaren.zendavo.CameraController.Holder.instance;
    public Timer timer;
    public boolean started = false;

    public static final class Holder {
        public static final TimerManager instance = new TimerManager();
    }
}
