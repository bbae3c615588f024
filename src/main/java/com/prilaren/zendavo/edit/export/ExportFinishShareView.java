/*
 * Inflates a share item layout into itself and fills its icon and label from the attributes set on
 * the XML tag that declares it. Both child views are required, and the constructor throws a
 * NullPointerException naming the first one that is missing.
 */
package com.prilaren.zendavo.edit.export;

import androidx.viewbinding.ViewBindings;
import app.media.ViewUtils;

import app.task.StyleableIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilaren.zendavo.R;
import com.prilaren.zendavo.view.textview.AppUIBookTextView;

public class ExportFinishShareView extends LinearLayout {
    public ExportFinishShareView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // The two-argument inflate attaches the layout to this LinearLayout, so the children are
        // looked up under this view.
        LayoutInflater.from(context).inflate(R.layout.view_export_finish_share, this);
        int id = R.id.iv_share;
        ImageView iv = (ImageView) ViewBindings.findChildViewById(this, id);
        if (iv != null) {
            id = R.id.tv_share;
            TextView tv = (AppUIBookTextView) ViewBindings.findChildViewById(this, id);
            if (tv != null) {
                // Index 0 of rippleAttrs is read as the icon drawable and index 1 as the label.
                // The array is recycled once both values are taken, before they are applied to the
                // views.
                TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.rippleAttrs);
                String shareName = a.getString(1);
                Drawable shareImage = a.getDrawable(0);
                a.recycle();

                iv.setImageDrawable(shareImage);
                tv.setText(shareName);
                return;
            }
        }
        // id holds the lookup that failed, so the message names that view.
        String resourceName = getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
