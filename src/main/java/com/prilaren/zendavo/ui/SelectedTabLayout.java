/*
 * Custom tab view that inflates its own layout into itself, requires a `tv_title` child, and
 * exposes that child wrapped in a `FeedbackHost`.
 */
package com.prilaren.zendavo.ui;

import app.media.ViewUtils;

import host.FeedbackHost;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.prilaren.zendavo.R;
import com.prilaren.zendavo.view.textview.AppUIBoldTextView;

public class SelectedTabLayout extends RelativeLayout {
    public final FeedbackHost titleHolder;

    public SelectedTabLayout(Context context, AttributeSet attr) {
        super(context, attr);
        // The layout is attached to this view, so `tv_title` is searched for among its descendants
        // below.
        LayoutInflater.from(context).inflate(R.layout.view_selected_tab, this);

        AppUIBoldTextView tvTitle = (AppUIBoldTextView) ViewUtils.findViewByIdRecursive(this, R.id.tv_title);
        // A missing title view fails construction, with the resource name in the message.
        if ( tvTitle == null) {
            String name = getResources().getResourceName(R.id.tv_title);
            throw new NullPointerException("Missing required view with ID: " + name);
        }
        FeedbackHost target = new FeedbackHost(  tvTitle);
        titleHolder = target;
    }

}
