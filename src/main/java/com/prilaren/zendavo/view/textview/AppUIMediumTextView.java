/*
 * Text view that sets a 500-weight default typeface after the XML attributes are applied, and
 * falls back to the plain default typeface on older platforms.
 */
package com.prilaren.zendavo.view.textview;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Weight 500 where a weighted typeface is available.
 */
public class AppUIMediumTextView extends AppCompatTextView {

    public AppUIMediumTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The check is strictly greater than 28, so devices on API 28 itself get the plain default
        // typeface even though the weighted overload exists there.
        if (Build.VERSION.SDK_INT > 28) {
            setTypeface(Typeface.create(Typeface.DEFAULT, 500, false));
        } else {
            setTypeface(Typeface.DEFAULT);
        }
    }
}
