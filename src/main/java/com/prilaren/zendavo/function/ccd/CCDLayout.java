/*
 * A RelativeLayout built only from XML attributes that accepts a Filter selection callback and a
 * fold-button Runnable through setters whose bodies are empty.
 */
package com.prilaren.zendavo.function.ccd;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.prilaren.zendavo.bean.filter.Filter;

import camera.gesture.ResultCallback;

public class CCDLayout extends RelativeLayout {

    public CCDLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSelectListener(ResultCallback<Filter> callback) {
    }

    public void setOnUpdateFoldButtonListener(Runnable r) {

    }
}
