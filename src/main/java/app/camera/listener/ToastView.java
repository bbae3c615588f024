/*
 * Floating toast added straight to an activity's window manager. showMessage sets the text and
 * adds the view the first time through show. It then starts a 500 ms fade whose end calls hide to
 * detach the view. show picks an activity from the view's context or the tracker's resumed
 * activity and places the view at the bottom or top with a y offset. The fade animator, the shown
 * flag and windowManager are shared: showMessage and hide both cancel a running fade, show sets
 * windowManager, and hide clears it.
 */
package app.camera.listener;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.analytics.ScreenUtil;
import app.analytics.ToastUtil;

import com.risingcabbage.hd.camera.R;

import java.lang.ref.Reference;

import app.lifecycle.ActivityTracker;

public final class ToastView extends FrameLayout {
    /**
     * Set by showMessage after calling show, even when show returned early or failed, and cleared
     * by hide. It keeps the view from being added twice.
     */
    public boolean shown;
    /**
     * When true, the view sits at the bottom offset by offsetY; when false, at the top offset by
     * topOffset.
     */
    public boolean bottomAlign = true;
    public int offsetY;
    public TextView messageView;
    public WindowManager windowManager;
    public ValueAnimator fadeAnimator;
    public int topOffset;
    /**
     * Total time in ms before the toast is gone, including the 500 ms fade; see showMessage.
     */
    public int displayDelayMs;

    public ToastView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.toast_aeb, this, true);
        messageView = findViewById(R.id.tv_message);
    }

    public void setNeedHideAnim(boolean needHideAnim) {

    }

    public final void show() {
        try {
            Context context = getContext();
            Activity activity;
            // Adding a window needs a live activity, so an application context falls back to the
            // tracker's resumed activity. That activity is held through a Reference and may
            // already be gone.
            if (context instanceof Activity) {
                activity = (Activity) context;
            } else {
                Reference activityRef = ActivityTracker.INSTANCE.resumedActivity;
                activity = activityRef == null ? null : (Activity) activityRef.get();
            }
            // With no usable activity the toast is simply not added.
            if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                return;
            }

            windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.flags = WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS |
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            params.token = getWindowToken();  //传入悬浮框的token
            params.type = WindowManager.LayoutParams.LAST_APPLICATION_WINDOW;
            params.format = PixelFormat.TRANSLUCENT;
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = bottomAlign ? Gravity.BOTTOM : Gravity.TOP;
            params.y = bottomAlign ? offsetY : topOffset;
            windowManager.addView(this, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void hide() {
        // Listeners are removed before cancel because cancel ends the animator. Otherwise
        // ToastHideListener would run and call hide again.
        if (fadeAnimator != null) {
            fadeAnimator.removeAllListeners();
            fadeAnimator.removeAllUpdateListeners();
            fadeAnimator.cancel();
        }

        try {
            if (windowManager != null) {
                windowManager.removeView(this);
                // Clearing the manager makes a second hide skip removal.
                windowManager = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        shown = false;
        setVisibility(GONE);
    }

    /**
     * Also forces bottom alignment and converts dp to px. It returns this so calls can be chained.
     */
    public final ToastView setOffsetDp(int offsetDp) {
        bottomAlign = true;
        this.offsetY = ScreenUtil.dpToPx(offsetDp);
        return this;
    }

    public final void showMessage(String message) {
        if (messageView == null) {
            Context context = ToastUtil.appContext;
            return;
        }

        messageView.setText(message);
        if (fadeAnimator != null) {
            fadeAnimator.removeAllListeners();
            fadeAnimator.removeAllUpdateListeners();
            fadeAnimator.cancel();
        }
        setAlpha(1f);
        setVisibility(VISIBLE);
        // The view is added to the window only once. Later messages just replace the text and
        // restart the fade from full opacity.
        if (!shown) {
            show();
            shown = true;
        }
        fadeAnimator = ValueAnimator.ofFloat(1f, 0f).setDuration(500);
        // The start delay leaves room for the 500 ms fade. A displayDelayMs of 2000 waits 1500 and
        // the toast is gone at 2000. Values of 500 or less wait the whole value, so 300 waits 300
        // and ends at 800.
        fadeAnimator.setStartDelay(displayDelayMs > 500 ? displayDelayMs - 500 : displayDelayMs);
        fadeAnimator.setInterpolator(new LinearInterpolator());
        fadeAnimator.addUpdateListener(new ToastAlphaListener(this));
        fadeAnimator.addListener(new ToastHideListener(this));
        fadeAnimator.start();
    }
}
