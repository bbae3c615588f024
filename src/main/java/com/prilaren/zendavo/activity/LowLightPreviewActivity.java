/*
 * Shows a processed image (ivEffect) and the original (ivOrigin) and lets the user toggle which
 * one is visible. onCreate binds the required views, reads both paths from the intent, posts setup
 * tasks on the two image views and plays a one-shot frame animation. lightEnabled decides which
 * image view shows, and finishAllowed lets a back press skip the confirmation dialog.
 */
package com.prilaren.zendavo.activity;

import app.analytics.Analytics;
import app.camera.support.ToastUtil;
import app.clicks.BaseCameraActivity;
import app.clicks.OnClickAdapter3;
import app.clicks.UiActionTask;
import app.clicks.ViewClickDispatcher;
import app.dialog.CallbackDialog;
import app.frames.FrameSource;
import app.init.Callback2;
import app.init.InitTask;
import app.media.ViewUtils;
import app.screen.LowLightBinding;
import app.task.ClickDispatcher;
import app.task.UiTask;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;

import com.prilaren.zendavo.GalleryLookup;
import com.prilaren.zendavo.ad.BannerAdView;
import com.prilaren.zendavo.view.ScaleImageView;
import com.prilaren.zendavo.view.textview.AppUIBoldTextView;
import com.prilaren.vavcomposition.serialframes.SerialFramesView;
import media.VideoInfo;

public class LowLightPreviewActivity extends BaseCameraActivity {

    public static final int defaultPosition = 0;

    public LowLightBinding binding;

    /**
     * When true, ivEffect is visible and ivOrigin hidden; when false, the reverse.
     */
    public boolean lightEnabled = true;

    /**
     * When true, onBackPressed goes straight to the base handling without the dialog.
     */
    public boolean finishAllowed = false;

    public String oriPath, lightPath;

    public GalleryLookup toolbarHelper;

    /**
     * Logs one analytics event, then runs the base back handling, bypassing the confirmation
     * dialog in onBackPressed.
     */
    public static void logBackPressed(LowLightPreviewActivity activity) {
        Analytics.trackEvent("Lowlight_预览页_没有保存则返回", "1.4");
        activity.callSuperOnBackPressed();
    }

    /**
     * Only the view being shown gets applyMatrix(false); the hidden one is not touched.
     */
    public final void setLightEnabled(boolean enable) {
        lightEnabled = enable;
        binding.ivEffectToggle.setSelected(lightEnabled);
        binding.ivOrigin.setVisibility(lightEnabled ? View.INVISIBLE : View.VISIBLE);
        binding.ivEffect.setVisibility(lightEnabled ? View.VISIBLE : View.INVISIBLE);
        if (enable) {
            binding.ivEffect.applyMatrix(false);
        } else {
            binding.ivOrigin.applyMatrix(false);
        }
    }

    @Override
    public final void onBackPressed() {
        if (finishAllowed) {
            super.onBackPressed();
            return;
        }
        // The dialog has a callback only on its positive button; the negative button gets a null
        // callback.
        CallbackDialog callbackDialog = new CallbackDialog(this);
        callbackDialog.title = getString(2131755464);
        callbackDialog.callback = new UiTask(1, this);
        callbackDialog.posiText = getString(2131755465);
        callbackDialog.negaCallback = null;
        callbackDialog.negaText = getString(2131755472);
        callbackDialog.show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = getLayoutInflater().inflate(2131492907, null, false);
        int id;
        // bind the layout's views; the first missing one is reported below
        missingView:
        {
            // id is set before each lookup, so a break leaves the failing id for the error message
            // below.
            id = 2131296553;
            if ((BannerAdView) ViewUtils.findChildViewById(root, id) == null) break missingView;
            id = 2131296632;
            ImageView ivCancel = (ImageView) ViewUtils.findChildViewById(root, id);
            if (ivCancel == null) break missingView;
            id = 2131296666;
            ScaleImageView ivEffect = (ScaleImageView) ViewUtils.findChildViewById(root, id);
            if (ivEffect == null) break missingView;
            id = 2131296689;
            ScaleImageView ivOrigin = (ScaleImageView) ViewUtils.findChildViewById(root, id);
            if (ivOrigin == null) break missingView;
            id = 2131296725;
            ImageView ivEffectToggle = (ImageView) ViewUtils.findChildViewById(root, id);
            if (ivEffectToggle == null) break missingView;
            id = 2131296786;
            // This view is only checked for presence as a Space and is not kept.
            if ((Space) ViewUtils.findChildViewById(root, id) == null) break missingView;
            id = 2131296954;
            if ((RelativeLayout) ViewUtils.findChildViewById(root, id) == null) break missingView;
            id = 2131296960;
            if ((RelativeLayout) ViewUtils.findChildViewById(root, id) == null) break missingView;
            id = 2131297031;
            RelativeLayout rlTopBar = (RelativeLayout) ViewUtils.findChildViewById(root, id);
            if (rlTopBar == null) break missingView;
            id = 2131297130;
            SerialFramesView sfvAnimation = (SerialFramesView) ViewUtils.findChildViewById(root, id);
            if (sfvAnimation == null) break missingView;
            id = 2131297482;
            AppUIBoldTextView tvApply = (AppUIBoldTextView) ViewUtils.findChildViewById(root, id);
            if (tvApply == null) break missingView;
            id = 2131297510;
            if ((AppUIBoldTextView) ViewUtils.findChildViewById(root, id) == null) break missingView;

            RelativeLayout rootLayout = (RelativeLayout) root;
            binding = new LowLightBinding(rootLayout, ivCancel, ivEffect, ivOrigin, ivEffectToggle, rlTopBar,
                    sfvAnimation, tvApply);
            setContentView(rootLayout);
            applyImmersiveHelper(binding.rlTopBar);
            markReturnFromAd();

            binding.ivEffectToggle.setOnClickListener(new OnClickAdapter3(1, this));
            binding.tvApply.setOnClickListener(new ClickDispatcher(2, this));
            binding.ivCancel.setOnClickListener(new ViewClickDispatcher(0, this));

            oriPath = getIntent().getStringExtra("oriPath");
            lightPath = getIntent().getStringExtra("lightPath");
            // If either path is missing or empty, the activity finishes before any image task is
            // posted.
            if (TextUtils.isEmpty(oriPath) || TextUtils.isEmpty(lightPath)) {
                Context context = ToastUtil.appContext;
                finish();
                return;
            }

            // Both image setups are queued on their views with post, so they run later on the UI
            // thread, not inside onCreate.
            binding.ivOrigin.post(new Callback2(1, this));

            binding.ivEffect.post(new UiActionTask(2, this));

            binding.sfvAnimation.setModel(new FrameSource());
            binding.sfvAnimation.setLoop(false);
            binding.sfvAnimation.setOnEndListener(new InitTask(3, this));
            // Called before playback, so ivEffect is visible and ivOrigin hidden when the
            // animation starts.
            setLightEnabled(true);
            binding.sfvAnimation.setVisibility(View.VISIBLE);
            SerialFramesView framesView = binding.sfvAnimation;
            if (framesView.model != null) {
                // The 0.0 factor puts the seek at the start; a 2,000,000 µs duration gives 0.
                framesView.seekTo((long) (((VideoInfo) framesView.model).getDurationUs() * 0.0F));
            }
            binding.sfvAnimation.startPlayback();
            return;
        }
        // Reached only through a break, and names the first view that was not found.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * A static method cannot call super on another instance, so this private helper gives
     * logBackPressed the base onBackPressed without this class's dialog override.
     */
    private void callSuperOnBackPressed() {
        super.onBackPressed();
    }
}
