/*
 * A RelativeLayout built from XML attributes whose single setter accepts a Runnable in a method
 * with an empty body.
 */
package com.prilaren.zendavo.function.fuji;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class FujiLayout extends RelativeLayout {

    public FujiLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setToFujiListener(Runnable r) {

    }
}
