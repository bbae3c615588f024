/*
 * Groups four views of one dialog layout so callers reach them through a single object. Every
 * field is final and set only by the constructor, so the holder cannot change after it is built.
 */
package app.screen;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.prilaren.zendavo.view.textview.AppUITextView;

/**
 * The views of the tutorial pager dialog that TutorialDialog wires.
 */
public final class HslBand {
    public final RelativeLayout root;
    public final AppUITextView actionText;
    public final LinearLayout indicatorLayout;
    public final ViewPager2 viewPager;

    public HslBand(RelativeLayout root, AppUITextView actionText, LinearLayout indicatorLayout, ViewPager2 viewPager) {
        this.root = root;
        this.actionText = actionText;
        this.indicatorLayout = indicatorLayout;
        this.viewPager = viewPager;
    }
}
