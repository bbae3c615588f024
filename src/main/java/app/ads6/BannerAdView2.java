/*
 * Measures and lays out a ViewGroup around its first child. A visible child sets the size and is
 * centered; otherwise the size comes from the ad size for the view's context. Both paths then pass
 * through the suggested minimums and the parent's measure specs.
 */
package app.ads6;

import E2.b_2;
import E2.f_2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.internal.ads.Ti;

public final class BannerAdView2 extends ViewGroup {

    public void setAdSize(f_2 adSize) {
        throw null;
    }

    public f_2 getAdSize() {
        throw null;
    }

    public String getAdUnitId() {
        throw null;
    }

    public void setAdUnitId(String str) {
        throw null;
    }

    public void setAdListener(b_2 adListener) {
        throw null;
    }

    public b_2 getAdListener() {
        throw null;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height;
        int width;
        View childAt = getChildAt(0);
        // A missing or GONE child falls back to the ad size. If reading it throws a
        // NullPointerException, the error is logged and width and height stay 0.
        if (childAt == null || childAt.getVisibility() == View.GONE) {
            int measuredWidth = 0;
            f_2 adSize = null;
            try {
                adSize = getAdSize();
            } catch (NullPointerException e) {
                Ti.e("Unable to retrieve ad size.", e);
            }
            if (adSize != null) {
                Context context = getContext();
                measuredWidth = adSize.c(context);
                height = adSize.b(context);
            } else {
                height = 0;
            }
            width = measuredWidth;
        } else {
            measureChild(childAt, widthMeasureSpec, heightMeasureSpec);
            width = childAt.getMeasuredWidth();
            height = childAt.getMeasuredHeight();
        }
        // Example: a 320 by 50 child under an exact width spec of 400 resolves to 400 wide. Under
        // an at-most spec of 300 it resolves to 300, and under an unspecified spec it stays 320.
        int maxWidth = Math.max(width, getSuggestedMinimumWidth());
        int maxHeight = Math.max(height, getSuggestedMinimumHeight());
        setMeasuredDimension(resolveSize(maxWidth, widthMeasureSpec), resolveSize(maxHeight, heightMeasureSpec));
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View childAt = getChildAt(0);
        if (childAt == null || childAt.getVisibility() == View.GONE) {
            return;
        }
        // Centers the single child within this view's bounds.
        int measuredWidth = childAt.getMeasuredWidth();
        int measuredHeight = childAt.getMeasuredHeight();
        // Offsets are relative to this view, so a 400-wide view with a 320-wide child gives
        // childLeft 40. Odd leftovers round down, and a child larger than the view gets negative
        // offsets.
        int childLeft = ((right - left) - measuredWidth) / 2;
        int childTop = ((bottom - top) - measuredHeight) / 2;
        childAt.layout(childLeft, childTop, measuredWidth + childLeft, measuredHeight + childTop);
    }

    protected BannerAdView2() {
        super(null);
    }
}
