package app.edit;

import com.prilaren.zendavo.edit.EditActivity;

/**
 * Passed to animateToViewport by EditTask to show the edit panel.
 */
public final class ShowEditPanelTask implements Runnable {

    public final EditActivity activity;

    public ShowEditPanelTask(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshRenderView();
    }
}
