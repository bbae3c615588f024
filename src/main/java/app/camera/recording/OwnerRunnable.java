/*
 * Runnable that hands its owner to the static ProModeParams.applyOwner when run, so that call can
 * be posted as a task.
 */
package app.camera.recording;

public class OwnerRunnable implements Runnable {
    public final ProModeParams owner;
    public OwnerRunnable(ProModeParams pro) {
        this.owner = pro;
    }

    @Override
    public void run() {
        ProModeParams.applyOwner(owner);
    }
}
