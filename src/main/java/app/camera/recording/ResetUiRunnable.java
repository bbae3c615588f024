/*
 * Runnable that calls refresh(false, false, false) on its owner when run, so that the refresh can
 * be posted as a task.
 */
package app.camera.recording;

public class ResetUiRunnable implements Runnable {
    public final ProModeParams owner;

    public ResetUiRunnable(ProModeParams proModeParams) {
        this.owner=proModeParams;
    }

    @Override
    public void run() {
        this.owner.refresh(false,false,false);
    }
}
