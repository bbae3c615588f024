package feedback.callback;

import app.storage.JsonUtils;
import com.prilaren.feedback.http.response.MsgLoadResponse;
import com.prilaren.feedback.message.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.HttpClient.HttpCallback;
import org.litepal.crud.DataSupport;
import listener.MessageListener;

public final class MessageLoadCallback implements HttpCallback {

    public final MessageListener listener;

    public MessageLoadCallback(MessageListener listener){
        this.listener = listener;
    }

    @Override
    public void onSuccess(String resultStr) {
        List<Message> messages;
        try {
            MsgLoadResponse resp = JsonUtils.parseJson(resultStr, MsgLoadResponse.class);
            messages = resp.msgs;
            if (messages == null) {
                throw new IllegalStateException("Response has no message list");
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onLoaded(null, true);
            }
            return;
        }
        List<Message> localMessages;
        for (int j = 0; j < messages.size(); j++) {
            Message msg = messages.get(j);
            msg.setType(MessageType.TEXT);
            // Only store messages that are not saved locally yet
            localMessages = DataSupport.where("msgid=?", String.valueOf(msg.getMsgId())).find(Message.class);
            if (localMessages == null || localMessages.size() <= 0) {
                localMessages = null;
            }
            Message copy = localMessages == null ? null : localMessages.get(0);
            if (copy == null) {
                msg.save();
            }
        }
        Collections.reverse(messages);
        if (listener != null) {
            listener.onLoaded((ArrayList) messages, false);
        }
    }

    @Override
    public void onFailure(String err) {
        if (listener != null) {
            listener.onLoaded(null, true);
        }
    }

}
