/*
 * Image message row whose ImageView sits inside a BubbleMaskFrame that clips it to a bubble shape;
 * binding runs only the base reset.
 */
package com.prilaren.feedback.message.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prilaren.feedback.R;
import com.prilaren.feedback.message.Message;
import com.prilaren.feedback.view.BubbleMaskFrame;

public class MessageImageHolder extends MessageHolder {
    private ImageView contentImageView;
    private BubbleMaskFrame maskFrame;

    private String url;
    private String bigUrl;
    private double ratio;

    public MessageImageHolder(View itemView) {
        super(itemView);
        contentImageView = (ImageView) itemView.findViewById(R.id.content_iv);
        maskFrame = (BubbleMaskFrame) itemView.findViewById(R.id.mask_layout);
        contentImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * The mask fits the ratio inside half the screen width and a quarter of its height. The
     * resulting size is copied onto the image so that image and mask match; on a 1080x1920 screen,
     * ratio 2 gives 540x270.
     */
    private void setMaskSize() {
        maskFrame.setRatio(ratio);

        ViewGroup.LayoutParams params = contentImageView.getLayoutParams();
        params.width = maskFrame.maskWidth;
        params.height = maskFrame.maskHeight;
        contentImageView.setLayoutParams(params);
    }

    @Override
    public void resetWithData(Message data) {
        super.resetWithData(data);
    }
}
