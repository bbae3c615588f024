/*
 * Text message row that shows the content. For messages not sent by the user, it also offers a
 * copy button when the text holds an email-like address. findEmail extracts the first such
 * address, and resetWithData shows or hides the button and wires it to put that address on the
 * clipboard and show a toast.
 */
package com.prilaren.feedback.message.holder;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prilaren.feedback.R;
import com.prilaren.feedback.message.Message;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MessageTextHolder extends MessageHolder {

    private RelativeLayout contentRl;
    private TextView contentTv;
    private LinearLayout copyEmailLl;

    public MessageTextHolder(View itemView) {
        super(itemView);
        contentRl = (RelativeLayout) itemView.findViewById(R.id.content_rl);
        contentTv = (TextView) itemView.findViewById(R.id.content_tv);
        copyEmailLl = (LinearLayout) itemView.findViewById(R.id.copy_email_ll);

    }


    public static String findEmail(String text) {
        if (text == null) {return null;}
        Pattern pattern = Pattern.compile("\\w+@\\w+\\.(com\\.cn)|\\w+@\\w+\\.(com|cn)");
        Matcher matcher = pattern.matcher(text);
        if (matcher.find()) {
            return matcher.group();
        } else {
            return null;
        }
    }

    @Override
    public void resetWithData(Message data) {
        super.resetWithData(data);
        contentTv.setText(data.getContent());

        final String email = findEmail(data.getContent());
        // The copy button stays hidden when no address is found or the message is the user's own.
        if (TextUtils.isEmpty(email) || message.isUserMessage()) {
            copyEmailLl.setVisibility(View.GONE);
        } else {
            copyEmailLl.setVisibility(View.VISIBLE);
        }
        // email is captured per bind, so the listener copies the address found for the message now
        // shown; it is set again on every bind because holders are recycled.
        copyEmailLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) itemView.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
// 将文本内容放到系统剪贴板里
                ClipData clip = ClipData.newPlainText("Label", email);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(itemView.getContext(),itemView.getContext().getString(R.string.email_text_view_copy_successful),Toast.LENGTH_SHORT).show();
            }
        });
    }
}
