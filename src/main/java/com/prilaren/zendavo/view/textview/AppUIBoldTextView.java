/*
 * Text view that swaps in the platform's default bold typeface once the AppCompat constructor has
 * applied the XML attributes, so any typeface set there is overridden.
 */
package com.prilaren.zendavo.view.textview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class AppUIBoldTextView extends AppCompatTextView {

    public AppUIBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.DEFAULT_BOLD);
    }
}
