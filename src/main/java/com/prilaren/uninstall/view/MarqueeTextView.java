/*
 * Text view that always reports itself as focused, so its marquee scrolling runs without real
 * input focus; the constructor only forwards context and attributes.
 */
package com.prilaren.uninstall.view;

import android.content.Context;
import android.util.AttributeSet;

import com.prilaren.zendavo.view.textview.AppUITextView;

public class MarqueeTextView extends AppUITextView {

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Always report focus so the marquee keeps scrolling
    @Override
    public final boolean isFocused() {
        return true;
    }
}
