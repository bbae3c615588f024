/*
 * Acts as both a dialog action listener and a queue task, casting owner per entry point: the
 * action finishes the billing activity, and execute hands each stored transfer to the scheduler
 * with argument 1 and returns null. An owner of the wrong type makes the cast throw.
 */
package app.clicks;

import app.dialog.InfoDialog;
import app.sync.TaskQueue;

import com.prilaren.zendavo.activity.DEBillingActivity;

import scheduling.TaskHolder;
import transport.Transfer;

public final class ActivityTask implements InfoDialog.ActionListener, TaskQueue.Executable {

    public final Object owner;

    public ActivityTask(Object owner) {
        this.owner = owner;
    }

    @Override
    public void onAction() {
        DEBillingActivity activity = (DEBillingActivity) this.owner;
        activity.finish();
    }

    @Override
    public Object execute() {
        TaskHolder taskHolder = (TaskHolder) owner;
        for (Transfer transfer : taskHolder.store.loadContexts()) {
            taskHolder.scheduler.schedule(transfer, 1);
        }
        return null;
    }

}
