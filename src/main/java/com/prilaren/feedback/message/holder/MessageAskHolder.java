/*
 * Shows a yes/no prompt and reports the tap to an AskClickListener as a boolean: true from the yes
 * button, false from the no button.
 */
package com.prilaren.feedback.message.holder;

import android.view.View;
import android.widget.TextView;

import com.prilaren.feedback.R;
import com.prilaren.feedback.message.Message;

public class MessageAskHolder extends MessageHolder {

    private TextView yesBtn,noBtn;

    public MessageAskHolder(View itemView) {
        super(itemView);
        yesBtn = (TextView) itemView.findViewById(R.id.yes_btn);
        noBtn = (TextView) itemView.findViewById(R.id.no_btn);
    }

    /**
     * Read when a button is tapped, not at bind time, so setAskListenr works before or after
     * resetWithData; while it is null, taps do nothing.
     */
    private AskClickListener listener;

    @Override
    public void resetWithData(Message data) {
        super.resetWithData(data);
        // Holders are recycled, so both click listeners are replaced on every bind.
        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onClick(true);
                }
            }
        });

        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onClick(false);
                }
            }
        });
    }



    public interface AskClickListener {
        void onClick(boolean isSolved);
    }

    public void setAskListenr(AskClickListener listener) {
        this.listener = listener;
    }

}
