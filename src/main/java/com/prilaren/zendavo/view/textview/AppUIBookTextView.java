/*
 * Text view that sets a 450-weight default typeface after the XML attributes are applied, and
 * falls back to the plain default typeface on older platforms.
 */
package com.prilaren.zendavo.view.textview;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Weight 450 where a weighted typeface is available.
 */
public class AppUIBookTextView extends AppCompatTextView {

    public AppUIBookTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Typeface.create with a numeric weight exists from API 28, but this check is strictly
        // greater, so API 28 devices also take the plain-default branch.
        if (Build.VERSION.SDK_INT > 28) {
            setTypeface(Typeface.create(Typeface.DEFAULT, 450, false));
        } else {
            setTypeface(Typeface.DEFAULT);
        }
    }
}
