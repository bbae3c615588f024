/*
 * A RelativeLayout with only the XML-inflation constructor, adding nothing to its parent; the
 * annotation just silences that lint check.
 */
package com.prilaren.zendavo.function.iphone;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

@SuppressLint("NonConstantResourceId")
public class IPhoneLayout extends RelativeLayout {

    public IPhoneLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
