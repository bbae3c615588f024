/*
 * Bundles the views of a paged layout: a FrameLayout root, a bold title, a pager indicator and a
 * ViewPager2. All four come from the caller; none are looked up or checked here.
 */
package app.ui.binding;

import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.prilaren.zendavo.view.XPagerIndicatorView;
import com.prilaren.zendavo.view.textview.AppUIBoldTextView;

public final class PagerBinding {
    public final FrameLayout root;

    public final AppUIBoldTextView title;

    public final XPagerIndicatorView indicator;

    public final ViewPager2 viewPager;

    public PagerBinding(FrameLayout root, AppUIBoldTextView title, XPagerIndicatorView indicator,
                        ViewPager2 viewPager) {
        this.root = root;
        this.title = title;
        this.indicator = indicator;
        this.viewPager = viewPager;
    }
}
