/*
 * Process-wide holder for a Timer, a pending flag and the CameraController host. ResetTask checks
 * and clears pending before it notifies the host.
 */
package app.camera.settings;

import com.prilaren.zendavo.CameraController;

import java.util.Timer;

public class TaskTimer {
    public final CameraController host;
    public Timer timer;
    public boolean pending;

    public static class Holder {
        public static final TaskTimer instance=new TaskTimer();

    }
    private TaskTimer() {
        this.pending=false;
       this.host= CameraController.Holder.instance;
    }

}
