/*
 * Runnable that calls ProModeParams.apply(owner, true) when run, but only if the owner's pending
 * field is still non-null at that moment.
 */
package app.camera.recording;

public class DeferredUpdateRunnable implements Runnable {
    public final ProModeParams owner;

    public DeferredUpdateRunnable(ProModeParams proModeParams) {
        this.owner=proModeParams;
    }

    @Override
    public void run() {
        if(this.owner.pending!=null)
        {
            ProModeParams.apply(this.owner,true);
        }
    }
}
