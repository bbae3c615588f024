package app.ui.selector;

import java.util.Timer;

import com.prilaren.zendavo.CameraController;

public final class SelectorTimer {
    public final CameraController settings;
    public Timer timer;
    public boolean running;
    /** Told when the slow shutter's length is up (app.callback.TaskRunnable case 7); set by CameraController. */
    public CameraController listener;

    public SelectorTimer() {
        this.running = false;
        this.settings = CameraController.Holder.instance;
    }


    /**
     * INSTANCE is built once, by class initialisation, the first time SingletonHolder is accessed.
     */
    public static final class SingletonHolder {
        public static final SelectorTimer INSTANCE;

        static {
            INSTANCE = new SelectorTimer();
        }
    }
}
