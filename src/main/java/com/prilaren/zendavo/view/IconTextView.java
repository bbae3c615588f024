/*
 * A TextView that, after each layout, moves its left compound drawable upward by half the height
 * of the text lines below the first line, aligning the icon with the first line of text.
 */
package com.prilaren.zendavo.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class IconTextView extends AppCompatTextView {

    public IconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // 将左侧图标与第一行文字对齐
    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Drawable[] drawables = getCompoundDrawables();
        if (drawables[0] != null) {
            // Example: 3 visible lines and a 90 px text area give ratio 1/3, so translateY = -(2/3
            // * 90) / 2 = -30, and the icon moves up 30 px.
            final float ratio = 1.0f / Math.min(getLineCount(), getMaxLines());
            final float textHeight = (getBottom() - getTop() - getCompoundPaddingBottom() - getCompoundPaddingTop());
            final int translateY = (int) ((1 - ratio) * textHeight * -1 / 2);
            drawables[0].setBounds(0, translateY, drawables[0].getIntrinsicWidth(), translateY + drawables[0].getIntrinsicHeight());
        }
    }
}
