/*
 * Shows a processed preview (hdrPreviewView) and the original image (ivOrigin), lets the user
 * switch between them, and drives a tab strip, a row of indicator dots and an effect label from
 * one list of effect values. onCreate binds every required view and reads both image paths from
 * the intent. It then fills pathMap and indexList with the current HDR effect, hands the paths to
 * the preview view and plays a one-shot frame animation. indexList and currentPosition are the
 * shared state that refreshIndicators, selectPosition and updateLabelText all index through, so
 * indexList must be filled before any of them run.
 */
package com.prilaren.zendavo.activity;

import app.analytics.Analytics;
import app.billing.BackgroundTask;
import app.billing.CameraSettings;
import app.camera.support.DisplayUtil;
import app.camera.support.ToastUtil;
import app.clicks.ActionClickListener2;
import app.clicks.ActionClickListener3;
import app.clicks.ActivityClickListener;
import app.clicks.AlbumClickListener;
import app.clicks.BaseCameraActivity;
import app.clicks.BillingConnectedTask;
import app.clicks.ClickActionListener;
import app.clicks.ComponentClickListener;
import app.clicks.DispatchRunnable;
import app.clicks.EventClickCallback;
import app.clicks.OnClickAdapter3;
import app.clicks.ResourceKeys;
import app.clicks.RunnableDispatcher;
import app.clicks.SwitchClickListener;
import app.clicks.UiActionTask;
import app.dialog.CallbackDialog;
import app.error.ErrorTask;
import app.frames.FrameSource;
import app.media.ViewUtils;
import app.screen.HdrPreviewBinding;
import app.task.ClickDispatcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.prilaren.zendavo.GalleryLookup;
import com.prilaren.zendavo.ad.BannerAdView;
import com.prilaren.zendavo.view.HDRPreviewView;
import com.prilaren.zendavo.view.ScaleImageView;
import com.prilaren.zendavo.view.textview.AppUIBoldTextView;
import com.prilaren.zendavo.view.textview.AppUIMediumTextView;
import com.prilaren.zendavo.view.textview.AppUITextView;
import com.prilaren.vavcomposition.serialframes.SerialFramesView;
import media.VideoInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

public class HDRPreviewActivity extends BaseCameraActivity {

    public static final LinkedHashMap<Integer, Integer> MODE_MAP; // HDR effect -> label string res id

    static {
        // build resource map
        MODE_MAP = new LinkedHashMap<>();
        // The nested ResourceKeys.put calls run innermost first, and each receives MODE_MAP and
        // the previous call's return value. The outermost call's result becomes the key of the
        // final entry.
        MODE_MAP.put(ResourceKeys.put(2131755470, MODE_MAP,
                ResourceKeys.put(2131755469, MODE_MAP,
                        ResourceKeys.put(2131755466, MODE_MAP, 0, 1), 2), 3), 2131755467);
    }

    public HdrPreviewBinding binding;

    /**
     * Holds the tabs in the order tab1, tab2, tab3, tab4, and a tab's position here is the index
     * used into CameraSettings.fpsModes by onTabSelected.
     */
    public List<View> tabViews;
    /**
     * Decides which of hdrPreviewView and ivOrigin is visible, and switches updateLabelText to its
     * fixed original-image label when false.
     */
    public boolean hdrEnabled = true;

    /**
     * When true, onBackPressed skips the confirmation dialog and goes straight to the base
     * handling.
     */
    public boolean finishAllowed = false;
    public String oriPath;

    /**
     * Maps an effect value to an image path; onCreate puts exactly one entry, keyed by the current
     * HDR effect.
     */
    public LinkedHashMap<Integer, String> pathMap;
    /**
     * Effect values in display order; a value's position is both its indicator dot index and the
     * page index passed to hdrPreviewView.setSelectIndex.
     */
    public ArrayList<Integer> indexList;
    /**
     * Index into indexList, kept in range by selectPosition and read without a check by
     * updateLabelText.
     */
    public int currentPosition = 0;

    /**
     * Position of the selected view in tabViews, or -1 when onTabSelected received a view outside
     * that list.
     */
    public int selectedTab = 0;
    public GalleryLookup toolbarHelper;

    public Bitmap previewBitmap;

    /**
     * Logs two analytics events, then runs the base back handling directly, so the confirmation
     * dialog is not shown again.
     */
    public static void recordUsage(HDRPreviewActivity activity) {
        Analytics.trackEvent("HDR_预览页_没有保存则返回", "1.4");
        Analytics.trackEvent("HDR_单次流程_没有保存则返回", "1.5");
        activity.callSuperOnBackPressed();
    }

    /**
     * Linear scan with unboxing; an empty list gives false, and indexList must be non-null.
     */
    public final boolean containsIndex(int index) {
        for (int idx : indexList) {
            if (idx == index) return true;
        }
        return false;
    }

    /**
     * Rebuilds the row from scratch: removing all children first keeps exactly one dot per
     * indexList entry even when called repeatedly. A null indexList leaves the row untouched.
     */
    public final void refreshIndicators() {
        if (indexList == null) return;
        binding.llIndicator.removeAllViews();
        for (int i = 0; i < indexList.size(); i++) {
            ImageView img = new ImageView(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            // Only dots after the first get a 5dp left gap, so three dots have two gaps.
            if (i != 0) {
                lp.leftMargin = DisplayUtil.dpToPx(5.0F);
            }
            img.setLayoutParams(lp);
            img.setImageResource(2131231252);
            binding.llIndicator.addView(img);
        }
        // New dots are added unselected, so the current selection and its width must be applied
        // again.
        updateIndicatorSelection(currentPosition);
    }

    /**
     * selectedView must be one of tabViews; otherwise indexOf gives -1, and fpsModes[-1] below
     * throws.
     */
    public final void onTabSelected(View selectedView) {
        for (View v : tabViews) {
            v.setSelected(false);
        }
        selectedView.setSelected(true);

        int index = tabViews.indexOf(selectedView);
        selectedTab = index;

        // fpsModes is indexed by tab position, so the second tab (index 1) checks fpsModes[1]
        // against indexList.
        boolean containsIndex = containsIndex(CameraSettings.fpsModes[selectedTab]);

        // If the tab's mode is already in indexList, the action is unselected, shows one text and
        // the tip is hidden. Otherwise it is selected, shows the other text and the tip is
        // visible.
        binding.tvModeAction.setSelected(!containsIndex);
        binding.tvModeAction.setText(containsIndex ? 2131755476 : 2131755474);

        binding.tvModeTip.setVisibility(containsIndex ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Dot i is selected and widened to 25dp only when i equals index; all others get 6dp. An index
     * outside 0..childCount-1 leaves every dot unselected at 6dp.
     */
    public final void updateIndicatorSelection(int index) {
        for (int i = 0, childCount = binding.llIndicator.getChildCount(); i < childCount; i++) {
            View view = binding.llIndicator.getChildAt(i);
            if (view != null) {
                boolean selected = index == i;
                view.setSelected(selected);
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.width = DisplayUtil.dpToPx(selected ? 25.0F : 6.0F);
                view.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Out-of-range indexes are ignored, which keeps currentPosition valid for updateLabelText;
     * indexList must be non-null. The preview page is not moved here; selectIndexValue and
     * onCreate do that.
     */
    public final void selectPosition(int index) {
        if (index >= 0 && index < indexList.size()) {
            currentPosition = index;
            updateIndicatorSelection(currentPosition);
            updateLabelText();
        }
    }

    /**
     * Swaps the two image views using INVISIBLE rather than GONE, so the layout does not shift.
     * Both views get applyMatrix(false) whichever one is shown.
     */
    public final void setHdrEnabled(boolean enable) {
        hdrEnabled = enable;
        binding.ivEffectToggle.setSelected(enable);
        binding.hdrPreviewView.setVisibility(hdrEnabled ? View.VISIBLE : View.INVISIBLE);
        binding.ivOrigin.setVisibility(hdrEnabled ? View.INVISIBLE : View.VISIBLE);
        binding.hdrPreviewView.applyMatrix(false);
        binding.ivOrigin.applyMatrix(false);
        updateLabelText();
        HDRPreviewView previewView = binding.hdrPreviewView;
        // The indicator shows only when HDR is on and the preview is not zoomed.
        binding.llIndicator.setVisibility(previewView.baseMatrix.equals(previewView.zoomController.matrixHolder.after) && hdrEnabled
                ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Selects by effect value rather than by position: a null or empty list, or a value not in it,
     * is ignored. HDR is re-enabled first, then the indicator, label and preview page are synced,
     * and invalidate makes the preview redraw.
     */
    public final void selectIndexValue(int value) {
        if (indexList == null || indexList.isEmpty()) return;
        if (!indexList.contains(value)) return;
        if (!hdrEnabled) {
            setHdrEnabled(true);
        }
        selectPosition(indexList.indexOf(value));
        binding.hdrPreviewView.setSelectIndex(currentPosition);
        binding.hdrPreviewView.invalidate();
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
        callbackDialog.callback = new UiActionTask(1, this);
        callbackDialog.posiText = getString(2131755465);
        callbackDialog.negaCallback = null;
        callbackDialog.negaText = getString(2131755472);
        callbackDialog.show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent; the root is cast to RelativeLayout once every view is found.
        View root = getLayoutInflater().inflate(2131492906, null, false);
        int id;
        // bind the layout's views; the first missing one is reported below
        missingView:
        {
            // id is assigned before each lookup, so a break leaves it holding the id that failed,
            // and the error below names that view.
            id = 2131296474;
            CardView cardView = (CardView) ViewUtils.findChildViewById(root, id);
            if (cardView == null) break missingView;
            id = 2131296553;
            // Some views, like this one, are only checked for presence and are not kept in the
            // binding.
            if ((BannerAdView) ViewUtils.findChildViewById(root, id) == null) break missingView;
            id = 2131296578;
            HDRPreviewView hdrPreviewView = (HDRPreviewView) ViewUtils.findChildViewById(root, id);
            if (hdrPreviewView == null) break missingView;
            id = 2131296632;
            ImageView ivCancel = (ImageView) ViewUtils.findChildViewById(root, id);
            if (ivCancel == null) break missingView;
            id = 2131296685;
            ImageView ivHelp = (ImageView) ViewUtils.findChildViewById(root, id);
            if (ivHelp == null) break missingView;
            id = 2131296689;
            ScaleImageView ivOrigin = (ScaleImageView) ViewUtils.findChildViewById(root, id);
            if (ivOrigin == null) break missingView;
            id = 2131296725;
            ImageView ivEffectToggle = (ImageView) ViewUtils.findChildViewById(root, id);
            if (ivEffectToggle == null) break missingView;
            id = 2131296786;
            LinearLayout llIndicator = (LinearLayout) ViewUtils.findChildViewById(root, id);
            if (llIndicator == null) break missingView;
            id = 2131296790;
            if ((LinearLayout) ViewUtils.findChildViewById(root, id) == null) break missingView;
            id = 2131296954;
            if ((RelativeLayout) ViewUtils.findChildViewById(root, id) == null) break missingView;
            id = 2131296960;
            if ((RelativeLayout) ViewUtils.findChildViewById(root, id) == null) break missingView;
            id = 2131296999;
            RelativeLayout rlPreviewArea = (RelativeLayout) ViewUtils.findChildViewById(root, id);
            if (rlPreviewArea == null) break missingView;
            id = 2131297028;
            RelativeLayout rlContent = (RelativeLayout) ViewUtils.findChildViewById(root, id);
            if (rlContent == null) break missingView;
            id = 2131297031;
            RelativeLayout rlTopBar = (RelativeLayout) ViewUtils.findChildViewById(root, id);
            if (rlTopBar == null) break missingView;
            id = 2131297130;
            SerialFramesView sfvAnimation = (SerialFramesView) ViewUtils.findChildViewById(root, id);
            if (sfvAnimation == null) break missingView;
            id = 2131297398;
            AppUIBoldTextView tvTitle = (AppUIBoldTextView) ViewUtils.findChildViewById(root, id);
            if (tvTitle == null) break missingView;
            id = 2131297430;
            AppUIMediumTextView tvTab1 = (AppUIMediumTextView) ViewUtils.findChildViewById(root, id);
            if (tvTab1 == null) break missingView;
            id = 2131297431;
            AppUIMediumTextView tvTab4 = (AppUIMediumTextView) ViewUtils.findChildViewById(root, id);
            if (tvTab4 == null) break missingView;
            id = 2131297432;
            AppUIMediumTextView tvTab2 = (AppUIMediumTextView) ViewUtils.findChildViewById(root, id);
            if (tvTab2 == null) break missingView;
            id = 2131297434;
            AppUIMediumTextView tvTab3 = (AppUIMediumTextView) ViewUtils.findChildViewById(root, id);
            if (tvTab3 == null) break missingView;
            id = 2131297473;
            AppUIBoldTextView tvModeAction = (AppUIBoldTextView) ViewUtils.findChildViewById(root, id);
            if (tvModeAction == null) break missingView;
            id = 2131297474;
            AppUITextView tvModeTip = (AppUITextView) ViewUtils.findChildViewById(root, id);
            if (tvModeTip == null) break missingView;
            id = 2131297482;
            AppUIBoldTextView tvApply = (AppUIBoldTextView) ViewUtils.findChildViewById(root, id);
            if (tvApply == null) break missingView;
            id = 2131297510;
            if ((AppUIBoldTextView) ViewUtils.findChildViewById(root, id) == null) break missingView;
            id = 2131297512;
            AppUITextView tvEffectName = (AppUITextView) ViewUtils.findChildViewById(root, id);
            if (tvEffectName == null) break missingView;

            RelativeLayout rootLayout = (RelativeLayout) root;
            binding = new HdrPreviewBinding(rootLayout, cardView, hdrPreviewView, ivCancel, ivHelp, ivOrigin,
                    ivEffectToggle, llIndicator, rlPreviewArea, rlContent, rlTopBar, sfvAnimation, tvTitle,
                    tvTab1, tvTab4, tvTab2, tvTab3, tvModeAction, tvModeTip, tvApply, tvEffectName);
            setContentView(rootLayout);
            applyImmersiveHelper(binding.rlTopBar);
            markReturnFromAd();

            // This order must match the fpsModes indexing used in onTabSelected.
            tabViews = Arrays.asList(
                    binding.tvTab1,
                    binding.tvTab2,
                    binding.tvTab3,
                    binding.tvTab4
            );

            binding.tvTab1.setOnClickListener(new ComponentClickListener(2, this));
            binding.tvTab2.setOnClickListener(new ActivityClickListener(this, 1));
            // The third and fourth tabs get listeners built with the same arguments.
            binding.tvTab3.setOnClickListener(new ActivityClickListener(this, 0));
            binding.tvTab4.setOnClickListener(new ActivityClickListener(this, 0));
            binding.cardView.setOnClickListener(new SwitchClickListener(this, 1));
            binding.tvModeAction.setOnClickListener(new ActionClickListener2(this, 1));
            binding.ivHelp.setOnClickListener(new ActionClickListener3(this, 1));
            binding.ivEffectToggle.setOnClickListener(new AlbumClickListener(this, 1));
            binding.tvApply.setOnClickListener(new OnClickAdapter3(0, this));
            binding.ivCancel.setOnClickListener(new ClickDispatcher(1, this));

            oriPath = getIntent().getStringExtra("oriPath");
            String hdrPath = getIntent().getStringExtra("hdrPath");
            // If either path is missing or empty, the activity finishes and returns early, leaving
            // pathMap and indexList null.
            if (TextUtils.isEmpty(oriPath) || TextUtils.isEmpty(hdrPath)) {
                Context context = ToastUtil.appContext;
                finish();
                return;
            }

            ArrayList<String> paths = new ArrayList<>();
            pathMap = new LinkedHashMap<>();
            indexList = new ArrayList<>();
            {
                // Only one effect is loaded: the current HDR effect maps to hdrPath, so paths and
                // indexList each hold one entry, and the indicator row later gets one dot.
                pathMap.put(CameraSettings.getInstance().getHdrEffect(), hdrPath);
                paths.add(hdrPath);
                indexList.add(CameraSettings.getInstance().getHdrEffect());
            }

            HDRPreviewView previewView = binding.hdrPreviewView;
            BillingConnectedTask loadCallback = new BillingConnectedTask(0);
            // pagePaths is set directly, then the load task is queued with post, so it runs later
            // on the UI thread rather than inside onCreate.
            previewView.pagePaths = paths;
            previewView.post(new BackgroundTask(1, paths, previewView, loadCallback));
            binding.hdrPreviewView.setOnUpdateListener(new EventClickCallback(this, 0));
            binding.hdrPreviewView.setOnScaleChangeListener(new app.task.UiActionTask(3, this));

            binding.ivOrigin.post(new RunnableDispatcher(2, this));

            binding.sfvAnimation.setModel(new FrameSource());
            binding.sfvAnimation.setLoop(false);
            binding.sfvAnimation.setOnEndListener(new ErrorTask(1, this));
            // This must come after indexList is filled, because updateLabelText reads
            // indexList.get(currentPosition) with currentPosition 0.
            setHdrEnabled(true);
            binding.sfvAnimation.setVisibility(View.VISIBLE);
            SerialFramesView framesView = binding.sfvAnimation;
            if (framesView.model != null) {
                // The 0.0 factor puts the seek at the start; a 2,000,000 µs duration gives 0.
                framesView.seekTo((long) (((VideoInfo) framesView.model).getDurationUs() * 0.0F));
            }
            binding.sfvAnimation.startPlayback();

            refreshIndicators();
            int effect = CameraSettings.getInstance().getHdrEffect();
            // indexOf returns -1 for a missing effect, and Math.max turns that into 0, the first
            // page. Here the effect was just added, so the result is 0.
            int index = Math.max(0, indexList.indexOf(effect));
            // refreshIndicators already applied position 0; selectPosition applies it again and
            // also updates the label.
            selectPosition(index);
            binding.hdrPreviewView.setSelectIndex(index);

            binding.rlContent.post(new DispatchRunnable(0, this));
            return;
        }
        // Reached only through a break, and reports the resource name of the first view that was
        // not found.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Reads indexList at currentPosition, so both must be set before this runs with HDR on. An
     * effect missing from MODE_MAP passes 0 to setText.
     */
    public final void updateLabelText() {
        if (hdrEnabled) {
            Integer resId = MODE_MAP.get(indexList.get(currentPosition));
            binding.tvEffectName.setText(resId != null ? resId : 0);
        } else {
            // With HDR off, the label is a fixed string, whatever the position.
            binding.tvEffectName.setText(2131755468);
        }
    }

    /**
     * Lets the static recordUsage reach the base back handling without going through this
     * class's dialog.
     */
    private void callSuperOnBackPressed() {
        super.onBackPressed();
    }
}
