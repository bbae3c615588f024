/*
 * For action 0 it has the panel's EditActivity show its edit panel, then posts ViewTask kind 3 to
 * the main thread 200 ms later; other actions do nothing.
 */
package app.edit;

import com.prilaren.zendavo.edit.EditActivity;
import com.prilaren.zendavo.edit.Editor;

import app.callback.ActivityCallbacks;
import app.callback.ViewTask;

import app.analytics.ThreadUtils;

public final class EditFinishTask implements Runnable {
    public final Editor.Panel holder;
    public final int action;

    public EditFinishTask(Editor.Panel holder, int action) {
        this.holder = holder;
        this.action = action;
    }

    @Override
    public void run() {
        Editor.PanelCallback callback = holder.callback;
        if (callback == null) return;

        // The callback must be an ActivityCallbacks whose target is an EditActivity, or the casts
        // throw.
        EditActivity activity = (EditActivity) ((ActivityCallbacks) callback).target;
        switch (action) {
            case 0: {
                activity.showEditPanel();
                ThreadUtils.postOnMainDelayed(new ViewTask(activity,3), 200L);
                break;
            }
        }
    }
}
