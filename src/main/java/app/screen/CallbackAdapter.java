/*
 * Holds two final untyped references; the three-argument constructor drops the layout and stores
 * the two text views as holder and target.
 */
package app.screen;

import android.widget.RelativeLayout;

import com.prilaren.zendavo.view.textview.AppUITextView;

public final class CallbackAdapter {
    public final Object holder;
    public final Object target;

    public CallbackAdapter(Object holder, Object target) {
        this.holder = holder;
        this.target = target;
    }

    public CallbackAdapter(RelativeLayout otherLayout, AppUITextView loadingView, AppUITextView touchView) {
        this.holder = loadingView;
        this.target = touchView;
    }
}
