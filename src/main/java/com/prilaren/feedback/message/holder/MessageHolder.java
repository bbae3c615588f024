/*
 * Base RecyclerView holder for feedback chat rows: it keeps the bound Message for subclasses to
 * read and hides the optional time label on each bind.
 */
package com.prilaren.feedback.message.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prilaren.feedback.R;
import com.prilaren.feedback.message.Message;

public abstract class MessageHolder extends RecyclerView.ViewHolder {
    protected Message message;
    private TextView timeLabel;

    public MessageHolder(View itemView) {
        super(itemView);
        timeLabel = (TextView) itemView.findViewById(R.id.time_label);
    }

    /**
     * Subclasses call this first so that message is set before they use it.
     */
    public void resetWithData(Message data) {
        this.message = data;

        // Not every row layout has a time_label view, so this lookup may be null.
        if (timeLabel != null) {
            timeLabel.setVisibility(View.GONE);
        }
    }
}
