/*
 * Singleton state for a camera countdown: a toast with a 2000 ms display delay and a 210 dp
 * offset, the shared CameraController, a running flag, a java.util Timer and a last timestamp.
 * Holder creates the single instance on first access.
 */
package timer;

import com.prilaren.zendavo.App;

import com.prilaren.zendavo.CameraController;
import app.camera.listener.ToastView;

import java.util.Timer;

public final class CameraTimer {
    public final ToastView toastView;
    public final CameraController settings = CameraController.Holder.instance;
    public boolean running = false;
    public Timer timer;
    public long lastTime;
    /** Told when the short video's time is up (app.callback.ActionRunnable case 4); set by CameraController. */
    public CameraController listener;

    public static final class Holder {
        public static final CameraTimer INSTANCE = new CameraTimer();
    }

    public CameraTimer() {
        ToastView toaster = new ToastView(App.appContext);
        toaster.displayDelayMs = 2000;
        toaster.setOffsetDp(210);
        toastView = toaster;
    }

}
