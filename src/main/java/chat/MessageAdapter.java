/*
 * Turns each Message into a row. getItemViewType gives user-written TEXT messages the private
 * USER_TEXT code and every other message its MessageType code, and onCreateViewHolder inflates the
 * layout for that code. onBindViewHolder hands option and ask holders their listeners and then
 * fills the row from the message. The list, listeners and pendingOption are set from outside, and
 * refresh redraws every row after they change.
 */
package chat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.prilaren.feedback.R;
import com.prilaren.feedback.http.response.AppQuestion;
import com.prilaren.feedback.message.Message;
import com.prilaren.feedback.message.holder.MessageAskHolder;
import com.prilaren.feedback.message.holder.MessageHolder;
import com.prilaren.feedback.message.holder.MessageImageHolder;
import com.prilaren.feedback.message.holder.MessageOptionHolder;
import com.prilaren.feedback.message.holder.MessageTextHolder;
import com.prilaren.feedback.message.holder.MessageTipHolder;

import feedback.callback.MessageType;
import feedback.listeners.AskResponseListener;
import feedback.listeners.FeedbackStateListener;

import java.util.List;

/**
 * Chat list: the user's texts on one side, everything else on the other, plus option, ask, tip
 * and image rows.
 */
public final class MessageAdapter extends RecyclerView.Adapter<MessageHolder> {
    private static final int USER_TEXT = 0;

    public List<Message> messages;
    public FeedbackStateListener stateListener;
    public AskResponseListener askListener;
    /** Question already picked in the newest option list; null lets a new one be picked. */
    public AppQuestion pendingOption;
    /** Question the current bout is about. */
    public AppQuestion appQuestion;

    public void refresh() {
        notifyDataSetChanged();
    }

    public int getLastPosition() {
        // An empty list gives 0 rather than -1. For example, 0 items gives 0 and 5 items gives 4.
        return Math.max(0, getItemCount() - 1);
    }

    @Override
    public int getItemViewType(int position) {
        Message msg = messages.get(position);
        // A message with no type counts as TEXT, so it still maps to a text row instead of failing
        // on a null code.
        MessageType type = msg.getType() == null ? MessageType.TEXT : msg.getType();
        // Only TEXT messages are split by writer, so an option, ask, tip or image message from the
        // user still uses its own type's row.
        return type == MessageType.TEXT && msg.isUserMessage() ? USER_TEXT : type.code;
    }

    @Override
    public MessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == USER_TEXT) {
            return new MessageTextHolder(inflater.inflate(R.layout.side_item_message_user, parent, false));
        } else if (viewType == MessageType.OPTION.code) {
            return new MessageOptionHolder(inflater.inflate(R.layout.side_item_message_option, parent, false));
        } else if (viewType == MessageType.ASK.code) {
            return new MessageAskHolder(inflater.inflate(R.layout.side_item_message_ask, parent, false));
        } else if (viewType == MessageType.TIP.code) {
            return new MessageTipHolder(inflater.inflate(R.layout.side_item_message_tip, parent, false));
        } else if (viewType == MessageType.IMAGE.code) {
            return new MessageImageHolder(inflater.inflate(R.layout.side_item_message_image, parent, false));
        }
        // Any code not matched above, including TEXT from a non-user writer, falls back to the
        // plain text layout.
        return new MessageTextHolder(inflater.inflate(R.layout.side_item_message_text, parent, false));
    }

    @Override
    public void onBindViewHolder(MessageHolder holder, int position) {
        // Holders are recycled across positions, so the listeners and pendingOption are set again
        // on every bind, before resetWithData fills the row.
        if (holder instanceof MessageOptionHolder) {
            ((MessageOptionHolder) holder).setCurAppQuestion(pendingOption);
            ((MessageOptionHolder) holder).setClickOptionListener(stateListener);
        } else if (holder instanceof MessageAskHolder) {
            ((MessageAskHolder) holder).setAskListenr(askListener);
        }
        holder.resetWithData(messages.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before messages is set.
        return messages == null ? 0 : messages.size();
    }
}
