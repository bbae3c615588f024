/*
 * A frame layout that inflates banner_ad_view into itself when created from XML attributes, with
 * no other logic.
 */
package com.prilaren.zendavo.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.prilaren.zendavo.R;

public class BannerAdView extends FrameLayout {

    public BannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.banner_ad_view, this);
    }


}
