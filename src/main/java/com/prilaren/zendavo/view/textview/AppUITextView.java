/*
 * Text view that replaces any typeface set by the XML attributes with the platform default
 * typeface once the AppCompat constructor has applied them.
 */
package com.prilaren.zendavo.view.textview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class AppUITextView extends AppCompatTextView {

    public AppUITextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.DEFAULT);
    }
}
