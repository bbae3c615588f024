/*
 * Completion callback that first selects the stored index on the owner's controller and then
 * refreshes the owner's selection.
 */
package app.camera.recording;

public class SwitchCallback implements ProModeParams.Callback {
    public final ProModeParams owner;
    public final int index;

    public SwitchCallback(ProModeParams proModeParams, int param) {
        this.owner=proModeParams;
        this.index=param;
    }

    @Override
    public void onComplete() {
        this.owner.controller.selectIndex(this.index);
        this.owner.refreshSelection();
    }
}
