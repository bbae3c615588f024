/*
 * Row for a tip message: it shows the content in one TextView after the base reset hides the time
 * label.
 */
package com.prilaren.feedback.message.holder;

import android.view.View;
import android.widget.TextView;

import com.prilaren.feedback.R;
import com.prilaren.feedback.message.Message;

public class MessageTipHolder extends MessageHolder {
    private TextView tv;

    public MessageTipHolder(View itemView) {
        super(itemView);
        tv = (TextView) itemView.findViewById(R.id.tip_tv);
    }

    @Override
    public void resetWithData(Message data) {
        super.resetWithData(data);
        tv.setText(data.getContent());
    }
}
