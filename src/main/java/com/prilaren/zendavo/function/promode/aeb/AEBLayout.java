/*
 * Shows a compact bar with the current AEB shot count and step. Each value is a tap target that
 * cycles to the next value from AebOptions, stores it in CameraSettings preferences, shows a toast
 * and runs the optional aebChangedCallback. The constructor inflates the layout and checks that
 * both text views exist, then lets ButterKnife attach the click handlers through
 * AEBLayout_ViewBinding. updateVisibility decides from CameraSettings and FunctionModeManager
 * whether the bar appears, and it reloads both labels from stored settings, so owners call it
 * again whenever the mode or the stored AEB values may have changed.
 */
package com.prilaren.zendavo.function.promode.aeb;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import aeboptions.AebOptions;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilaren.zendavo.view.textview.AppUIBoldTextView;
import com.risingcabbage.hd.camera.R;

import layouts.AebParamBinding;

import app.billing.CameraSettings;
import app.billing.FunctionModeManager;

import app.camera.listener.ToastView;

import app.analytics.ScreenUtil;
import app.analytics.ViewUtils;

/**
 * aeb 参数布局
 */
@SuppressLint("NonConstantResourceId")
public class AEBLayout extends LinearLayout {

    public final Context context;
    public final AebParamBinding binding;
    /**
     * Created lazily by showToast and then reused; updateVisibility hides it only when it is
     * non-null.
     */
    public ToastView toast;

    /**
     * Runs after every count or step change, once the new value is already stored; null means
     * nobody is notified.
     */
    public Runnable aebChangedCallback;

    public AEBLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        LayoutInflater.from(context).inflate(R.layout.layout_aeb_param, this);
        // i holds the id of the view being looked up, so the exception at the end names whichever
        // view was missing.
        int i = R.id.tv_aeb_count;
        AppUIBoldTextView tvAebCount = ViewBindings.findChildViewById(this, R.id.tv_aeb_count);
        if (tvAebCount != null) {
            i = R.id.tv_aeb_step;
            AppUIBoldTextView tvAebStep = ViewBindings.findChildViewById(this, R.id.tv_aeb_step);
            if (tvAebStep != null) {
                binding = new AebParamBinding(this, tvAebCount, tvAebStep);
                // Must come after binding is assigned, since the click handlers it attaches read
                // binding.
                ButterKnife.bind(this, this);
                updateVisibility(false);
                // The labels are set here even though updateVisibility also sets them, because
                // updateVisibility only does so when the bar is shown.
                tvAebCount.setText(String.valueOf(CameraSettings.getInstance().getAebCount()));
                tvAebStep.setText(CameraSettings.getInstance().getAebStep());
                return;
            }
        }
        String missingId = getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }


    /**
     * The annotation carries no id; AEBLayout_ViewBinding ties this handler to tv_aeb_count.
     */
    @OnClick
    public void onClickAebCount() {
        AebOptions aebOptions = AebOptions.Holder.INSTANCE;
        int aebCount = CameraSettings.getInstance().getAebCount();
        // A stored count that is not in the list gives -1, so the next index is 0 and cycling
        // restarts at the first option. With three options, index 2 wraps to (2 + 1) % 3 = 0. The
        // list must not be empty, or the modulo throws ArithmeticException.
        int index = aebOptions.counts.indexOf(aebCount);
        int nextIndex = (index + 1) % aebOptions.counts.size();
        int result = aebOptions.counts.get(nextIndex);
        String count = String.valueOf(result);
        ((AppUIBoldTextView) binding.tvAebCount).setText(count);
        CameraSettings.preferences.putInt("KEY_AEB_COUNT", result);
        showToast(context.getString(R.string.toast_aeb_count) + count);

        if (aebChangedCallback != null) {
            aebChangedCallback.run();
        }
    }

    @OnClick
    public void onClickAebStep() {
        AebOptions aebOptions = AebOptions.Holder.INSTANCE;
        String aebStep = CameraSettings.getInstance().getAebStep();
        // Same wrap-around as the count: an unknown step gives index -1 and moves to the first
        // entry.
        int index = aebOptions.steps.indexOf(aebStep);
        int nextIndex = (index + 1) % aebOptions.steps.size();
        String result = aebOptions.steps.get(nextIndex);

        CameraSettings.preferences.putString("KEY_AEB_STEP", result);
        ((AppUIBoldTextView) binding.tvAebStep).setText(result);
        showToast(context.getString(R.string.toast_aeb_step) + result);

        if (aebChangedCallback != null) {
            aebChangedCallback.run();
        }
    }

    /**
     * 仅在照片模式下显示
     */
    public final void updateVisibility(boolean showToast) {
        boolean aebPhotoMode = CameraSettings.getInstance().getPhotoMode() == 4;
        boolean show = CameraSettings.getInstance().isShowAeb()
                && aebPhotoMode
                && FunctionModeManager.Holder.INSTANCE.isPhotoModeSelected();
        // The bar shows only when all three conditions hold; otherwise it is GONE and takes no
        // space.
        if (show) {
            // The AEB settings screen may have changed them since the bar was built.
            ((AppUIBoldTextView) binding.tvAebCount).setText(String.valueOf(CameraSettings.getInstance().getAebCount()));
            ((AppUIBoldTextView) binding.tvAebStep).setText(CameraSettings.getInstance().getAebStep());
            // Passing true picks a 60dp bottom margin instead of 12dp and hides any existing toast
            // first; only the bottom margin gets a value, and the other sides are passed -1.
            if (showToast) {
                if (toast != null) {
                    toast.hide();
                }
                ViewUtils.setMargins((LinearLayout) binding.rootView, -1, -1, -1, ScreenUtil.dpToPx(60.0f));
            } else {
                ViewUtils.setMargins((LinearLayout) binding.rootView, -1, -1, -1, ScreenUtil.dpToPx(12.0f));
            }
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
    }

    public final void showToast(String text) {
        // Built on first use with a 300dp offset and a 2000 ms display delay, then reused for
        // every later message.
        if (toast == null) {
            toast = new ToastView(context);
            toast.setOffsetDp(300);
            toast.displayDelayMs = 2000;
        }
        toast.showMessage(text);
    }

    /**
     * Replaces any earlier callback; passing null stops notifications.
     */
    public void setAebChangedCallback(Runnable aebChangedCallback) {
        this.aebChangedCallback = aebChangedCallback;
    }

}
