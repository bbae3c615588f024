/*
 * Builds the panorama capture indicator: a preview frame with arrows, side thumbnails, a tip and a
 * PanoramaProgressView. The constructor inflates the layout, looks up eleven child views and
 * bundles them into an IndicatorViewHolder, then calls layoutViews and creates the GyroTracker.
 * layoutViews positions the views and writes sizes and a bitmap listener into the shared
 * PanoramaController singleton. reset() clears the capture flags and angles, zeroes the tracker
 * and starts gyroscope updates; PanoramaLayout.restoreState later unregisters them and calls
 * layoutViews again. The public mutable fields are state shared with the tracker and bitmap
 * callbacks that receive this view.
 */
package com.prilaren.zendavo.function.pano;

import app.media.ViewUtils;

import app.clicks.PanoramaScrollCallback;

import app.billing.CameraSettings;

import binding.IndicatorViewHolder;

import app.camera.support.DisplayUtil;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.prilaren.zendavo.App;
import com.prilaren.zendavo.R;
import com.prilaren.zendavo.view.textview.AppUITextView;
import com.makeramen.roundedimageview.RoundedImageView;

import app.panorama.PanoramaBitmapCallback;
import app.panorama.PanoramaController;
import app.panorama.GyroTracker;

public class PanoramaIndicatorView extends RelativeLayout {
    public static final int INDICATOR_WIDTH = DisplayUtil.dpToPx(71f);
    /**
     * Divides the 71dp width by the aspect ratio at index 0, e.g. 213px / 1.5 = 142px. It is
     * computed once when the class loads, so later setting changes are not reflected.
     */
    public static final int SCALED_INDICATOR_WIDTH = (int) (INDICATOR_WIDTH / CameraSettings.getAspectRatio(0));

    public static final int MARGIN_24 = DisplayUtil.dpToPx(24f);
    public static final int LEFT_MARGIN = DisplayUtil.dpToPx(28f);
    /**
     * Captured at class load, like the other constants, so it stays fixed for the life of the
     * process.
     */
    public static final int SCREEN_WIDTH = DisplayUtil.getScreenWidth();
    public static final int TOP_OFFSET = DisplayUtil.dpToPx(215f);

    public static final int SMALL_GAP = DisplayUtil.dpToPx(5f);
    public static final int LARGE_GAP = DisplayUtil.dpToPx(25f);

    public final IndicatorViewHolder views;
    public final GyroTracker orientationTracker;
    public Bitmap previewBitmap;
    public int topOffset;
    public int startOffsetX;
    /**
     * Set by reset() to 3dp over the maximum travel, e.g. 9 / 938 ≈ 0.0096.
     */
    public float moveRatio;
    public float sensorStepRatio;
    /**
     * reset() zeroes the flags, angles and sensor time below, but leaves frameCount and lastAngle
     * untouched.
     */
    public int frameCount = 0;

    public boolean isAligned = false;
    public boolean isCapturing = false;
    public boolean isFinished = false;
    public float currentAngle = 0f;

    public float targetAngle = 0f;
    public float lastAngle = 0f;
    public long lastSensorTime;

    public PanoramaIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        LayoutInflater.from(context).inflate(R.layout.item_indicator_panorama, this);

        // View引用初始化
        ImageView ivLeft = (ImageView) ViewUtils.findViewByIdRecursive(this, R.id.iv_left);
        // Each lookup fails at construction with the resource name, rather than letting a missing
        // ID surface later as a bare null dereference.
        if (ivLeft == null) throw missingView(R.id.iv_left);
        ImageView ivRight = (ImageView) ViewUtils.findViewByIdRecursive(this, R.id.iv_right);
        if (ivRight == null) throw missingView(R.id.iv_right);
        RoundedImageView imgIndicatorPanorama = (RoundedImageView) ViewUtils.findViewByIdRecursive(this, R.id.img_indicator_panorama);
        if (imgIndicatorPanorama == null) throw missingView(R.id.img_indicator_panorama);
        ImageView imgIndicatorPanoramaLeft = (ImageView) ViewUtils.findViewByIdRecursive(this, R.id.img_indicator_panorama_left);
        if (imgIndicatorPanoramaLeft == null) throw missingView(R.id.img_indicator_panorama_left);
        ImageView imgIndicatorPanoramaRight = (ImageView) ViewUtils.findViewByIdRecursive(this, R.id.img_indicator_panorama_right);
        if (imgIndicatorPanoramaRight == null) throw missingView(R.id.img_indicator_panorama_right);
        PanoramaProgressView spvLayoutItemIndicator = (PanoramaProgressView) ViewUtils.findViewByIdRecursive(this, R.id.spv_layout_item_indicator);
        if (spvLayoutItemIndicator == null) throw missingView(R.id.spv_layout_item_indicator);
        RelativeLayout layoutTop = (RelativeLayout) ViewUtils.findViewByIdRecursive(this, R.id.layout_top);
        if (layoutTop == null) throw missingView(R.id.layout_top);
        RelativeLayout layoutBottom = (RelativeLayout) ViewUtils.findViewByIdRecursive(this, R.id.layout_bottom);
        if (layoutBottom == null) throw missingView(R.id.layout_bottom);
        AppUITextView txtIndicatorPanoTip = (AppUITextView) ViewUtils.findViewByIdRecursive(this, R.id.txt_indicator_pano_tip);
        if (txtIndicatorPanoTip == null) throw missingView(R.id.txt_indicator_pano_tip);
        View indicatorImg = ViewUtils.findViewByIdRecursive(this, R.id.indicator_img);
        if (indicatorImg == null) throw missingView(R.id.indicator_img);
        View cursorView = ViewUtils.findViewByIdRecursive(this, R.id.cursor_view);
        if (cursorView == null) throw missingView(R.id.cursor_view);

        views = new IndicatorViewHolder(
                ivLeft,
                ivRight,
                imgIndicatorPanorama,
                imgIndicatorPanoramaLeft,
                imgIndicatorPanoramaRight,
                spvLayoutItemIndicator,
                layoutTop,
                layoutBottom,
                txtIndicatorPanoTip,
                indicatorImg,
                cursorView
        );

        // 布局调整
        layoutViews();
        // Assigned after layoutViews, which does not touch it; gyroscope listening starts only
        // when reset() registers the tracker's listener.
        orientationTracker = new GyroTracker(new PanoramaScrollCallback(this));
    }

    private NullPointerException missingView(int id) {
        // getResourceName gives the full "package:type/entry" name, and throws
        // Resources.NotFoundException if the ID itself is unknown.
        return new NullPointerException("Missing required view with ID: ".concat(getResources().getResourceName(id)));
    }

    private int getMaxMoveSize() {
        // This is the horizontal room the scaled frame can travel, e.g. 1080 - 142 = 938px. If the
        // two widths are equal the float division in reset gives Infinity instead of throwing.
        return SCREEN_WIDTH - SCALED_INDICATOR_WIDTH;
    }

    public final void layoutViews() {
        startOffsetX = -LEFT_MARGIN;
        // (215dp - 71dp) / 2 - 24dp comes to about 48dp below the top.
        topOffset = (TOP_OFFSET - INDICATOR_WIDTH) / 2 - MARGIN_24;

        ViewGroup.LayoutParams params = views.imgIndicatorPanorama.getLayoutParams();
        params.width = SCALED_INDICATOR_WIDTH;
        views.imgIndicatorPanorama.setLayoutParams(params);

        // Centres the scaled frame and then shifts it left by LEFT_MARGIN, e.g. (1080 - 142) / 2 -
        // 84 = 385px.
        views.layoutTop.setX(startOffsetX + (SCREEN_WIDTH - SCALED_INDICATOR_WIDTH) / 2f);
        views.layoutBottom.setY(topOffset);
        views.layoutTop.invalidate();
        views.layoutBottom.invalidate();

        // Starting state: the cursor and side thumbnails are hidden and both direction arrows are
        // shown.
        views.cursorView.setVisibility(INVISIBLE);
        views.imgIndicatorPanoramaRight.setVisibility(INVISIBLE);
        views.imgIndicatorPanoramaLeft.setVisibility(INVISIBLE);
        views.ivLeft.setVisibility(VISIBLE);
        views.ivRight.setVisibility(VISIBLE);

        // Half the centre gap, in px, e.g. 142 / 2 + 84 - 10 = 145.
        views.spvLayoutItemIndicator.setInterval(SCALED_INDICATOR_WIDTH / 2 + LEFT_MARGIN - 10);
        // Not shifting makes the progress view draw two grey bars around the centre gap.
        views.spvLayoutItemIndicator.setShifting(false);

        PanoramaController controller = PanoramaController.getInstance();
        // These write into the process-wide singleton, so each layoutViews call overwrites the
        // values set by any earlier indicator.
        controller.pendingFrames = SCALED_INDICATOR_WIDTH;
        controller.skippedFrames = INDICATOR_WIDTH;
        // A new callback bound to this view replaces the listener on every layout pass, including
        // the one in restoreState.
        PanoramaController.getInstance().bitmapListener = new PanoramaBitmapCallback(this);
    }

    public final void reset() {
        isCapturing = false;
        isAligned = false;
        isFinished = false;
        // Recomputed here rather than in the constructor, using the same fixed screen and
        // indicator widths each time.
        moveRatio = DisplayUtil.dpToPx(3f) / (float) getMaxMoveSize();
        currentAngle = 0f;
        targetAngle = 0f;
        lastSensorTime = 0;

        views.spvLayoutItemIndicator.setShifting(false);
        // 传感器初始化
        GyroTracker tracker = orientationTracker;
        tracker.lastTimestamp = 0L;
        tracker.yaw = 0f;
        tracker.normalizedYaw = 0f;
        tracker.pitch = 0f;
        tracker.normalizedPitch = 0f;
        // The tracker is left frozen after zeroing; the registration below only starts delivery of
        // events.
        tracker.frozen = true;
        SensorManager sensorManager = (SensorManager) App.appContext.getSystemService(Context.SENSOR_SERVICE);
        Sensor gyroscope = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        // On devices without a gyroscope nothing is registered, and no error or fallback follows.
        if (gyroscope != null) {
            sensorManager.registerListener(tracker.sensorListener, gyroscope, SensorManager.SENSOR_DELAY_UI);
        }
    }
}
