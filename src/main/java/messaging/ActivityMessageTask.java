/*
 * Runnable passed between threads for the feedback chat screen, with its work picked by kind. Kind
 * 7 reads the stored messages off the UI thread and posts itself again as kind 5 on the activity's
 * UI thread. Every other kind changes the adapter or views, so it has to run on the UI thread.
 * Kinds that change the list then refresh the adapter and scroll to its last position.
 */
package messaging;

import android.view.View;
import android.widget.Toast;

import chat.MessageAdapter;

import com.prilaren.feedback.FeedbackActivity;
import com.prilaren.feedback.message.Message;
import com.prilaren.feedback.message.MessageManager;

import host.FeedbackHost;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Chat screen work chosen by kind: 1 show new messages, 2 error toast, 4 show a sent message and
 * answer it, 5 show the stored history, 6 bout ended, 7 (worker thread) read the stored history.
 */
public final class ActivityMessageTask implements Runnable {
    public final FeedbackHost ref;
    public final Object data;
    public final int kind;
    public final boolean flag;

    public ActivityMessageTask(FeedbackHost ref, Object data, int kind, boolean flag) {
        this.ref = ref;
        this.data = data;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public void run() {
        // Kind 7 treats data as the manager and ignores ref. It takes the screen from the
        // manager's current link instead.
        if (kind == 7) {
            MessageManager manager = (MessageManager) data;
            List<Message> stored = DataSupport.order("msgid").find(Message.class);
            FeedbackHost host = manager.activityRef;
            // With no linked screen, or one that is closing, the history is not posted at all.
            if (host != null && !((FeedbackActivity) host.target).isDestroyedOrFinishing()) {
                ((FeedbackActivity) host.target).runOnUiThread(new ActivityMessageTask(host, stored, 5, false));
            }
            return;
        }
        FeedbackActivity activity = (FeedbackActivity) ref.target;
        MessageAdapter adapter = activity.adapter;
        switch (kind) {
            case 2:
                // The toast is created once and then reused, so later errors show the same toast
                // again.
                if (activity.toast == null) {
                    activity.toast = Toast.makeText(activity, activity.getString(2131755609), Toast.LENGTH_SHORT);
                }
                activity.toast.show();
                return;
            case 5:
                // The server's answer (FeedbackTask) replaces this list when it comes.
                if (adapter.messages != null || data == null) return;
                // Copies the stored list before the ask message is inserted, so the list that was
                // read stays unchanged.
                List<Message> history = new ArrayList<>((List<Message>) data);
                FeedbackActivity.insertAskMessage(activity, history);
                adapter.messages = history;
                break;
            case 6:
                activity.questionLayout.setVisibility(View.GONE);
                return;
            default:
                // The list is created on the first message, so kinds 1 and 4 work before any
                // history arrives. Kind 5 history that comes later then returns early.
                if (adapter.messages == null) adapter.messages = new ArrayList<>();
                if (kind == 4) adapter.messages.add((Message) data);
                else adapter.messages.addAll((List<Message>) data);
                break;
        }
        adapter.refresh();
        activity.messageList.scrollToPosition(adapter.getLastPosition());
        // Only a sent message (kind 4) asks for the auto reply, and only after the list has been
        // refreshed.
        if (kind == 4) MessageManager.Holder.INSTANCE.replyWithAutoReply();
    }
}
