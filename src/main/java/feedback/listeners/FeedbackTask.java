package feedback.listeners;

import app.screen.TaskDispatcher;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import chat.MessageAdapter;

import com.prilaren.feedback.FeedbackActivity;
import com.prilaren.feedback.message.Message;

import java.util.ArrayList;
import java.util.List;

import measurement.AnalyticsLogger;
import measurement.AnalyticsManager;
import measurement.AppMeasurementHandler;

/**
 * One runnable serving two jobs chosen by kind. The types in target and data depend on the
 * constructor used, and run casts them on that basis.
 */
public final class FeedbackTask implements Runnable {

    public final Object target;
    public final Object data;
    public final long msgId;
    // 0: deliver loaded messages to the activity, 1: apply consent settings
    public final int kind;

    public FeedbackTask(TaskDispatcher target, ArrayList data, long msgId) {
        this.kind = 0;
        this.target = target;
        this.data = data;
        this.msgId = msgId;
    }

    /**
     * Fields are filled the other way round from kind 0: data holds the handler and target the
     * bundle.
     */
    public FeedbackTask(AppMeasurementHandler handler, Bundle bundle, long msgId) {
        this.kind = 1;
        this.data = handler;
        this.target = bundle;
        this.msgId = msgId;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                TaskDispatcher dispatcher = (TaskDispatcher) this.target;
                FeedbackActivity activity = (FeedbackActivity) dispatcher.target;
                // The refresh indicator and pending flag are cleared before the paused check, so
                // they reset even when the results are dropped.
                activity.swipeRefresh.setRefreshing(false);
                activity.pendingRefresh = false;
                if (activity.paused) return;
                List<Message> messages = (List<Message>) this.data;
                // A null or empty batch leaves the adapter untouched.
                if ((messages == null) || messages.isEmpty()) return;

                FeedbackActivity.insertAskMessage(activity, messages);
                // msgId 0 replaces the whole list. Any other id inserts the batch at the front of
                // the current list.
                if (this.msgId == 0L) {
                    MessageAdapter adapter = activity.adapter;
                    adapter.messages = messages;
                    adapter.refresh();
                } else {
                    MessageAdapter adapter = activity.adapter;
                    List<Message> list = adapter.messages;
                    // When the adapter had no list, the batch becomes its list and no refresh is
                    // called on this path.
                    if (list == null) {
                        adapter.messages = messages;
                    } else {
                        list.addAll(0, messages);
                        adapter.refresh();
                    }
                }

                List<Message> list2 = activity.adapter.messages;
                int sz = (list2 != null) ? list2.size() : 0;
                // Scrolls to the last position only when there are at least two messages.
                if (sz > 1) {
                    RecyclerView messageList = activity.messageList;
                    MessageAdapter adapterUsed = activity.adapter;
                    int pos = adapterUsed.getLastPosition();
                    messageList.scrollToPosition(pos);
                }
                return;
            }
            default: {
                AppMeasurementHandler svc = (AppMeasurementHandler) this.data;

                // Consent from the bundle is applied only when the app info has no google app id.
                // When one is present, the step is only logged.
                if (TextUtils.isEmpty(((AnalyticsManager) svc.host)
                        .getAppInfo().getGoogleAppId()))
                    svc.applyConsent((Bundle) this.target, 0, msgId);
                 else {
                    AnalyticsLogger mdl = ((AnalyticsManager) svc.host).logger;
                    AnalyticsManager.ensureInitialized(mdl);
                    mdl.infoLog.log("Using developer consent only; google app id found");
                }

                return;
            }
        }

    }
}
