/*
 * Hands a chat manager result to the branch for its kind; any other kind does nothing.
 */
package jobs;

import com.prilaren.feedback.http.response.AutoReplyResponse;
import com.prilaren.feedback.message.MessageManager;

/**
 * Chat manager results chosen by kind: 6 keeps the loaded auto-reply lists.
 */
public final class ManagerTask {
    public final int kind;
    public final MessageManager manager;

    public ManagerTask(int kind, MessageManager manager) {
        this.kind = kind;
        this.manager = manager;
    }

    public void onResult(boolean error, AutoReplyResponse response) {
        switch (kind) {
            case 6:
                // An error keeps the earlier auto-reply response instead of clearing it.
                if (!error) manager.autoReplyResponse = response;
                return;
            default:
        }
    }
}
