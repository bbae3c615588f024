/*
 * Runs the video editing screen. It inflates the layout, collects its views into one binding
 * object, reads the media item passed in the intent, and builds a fresh editing session whose
 * render state, adjust state and operation manager stay in fields. setupPlayer creates the
 * renderer and player only once surfaceReady is set and the metadata is present and valid. Button
 * handlers change the shared state, then refresh the renderer or the UI. Edit events from EventBus
 * go to refreshUi, restoreRender or a seek, and PlaybackListener keeps the player time and the
 * time labels in step during playback.
 */
package com.prilaren.zendavo.edit.video;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji2.text.l_2;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBindings;

import app.callback.UiActionRunnable;

import app.edit.adjust.ItemListAdapter;
import app.edit.adjust.ParamItem;

import app.media2.MediaItem;

import app.analytics.Analytics;

import anim.PanelAnimator;

import app.callbacks.BaseActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import app.album.handlers.ResultCallback;

import com.applovin.exoplayer2.a.n0_2;
import com.prilaren.zendavo.ad.BannerAdView;
import com.prilaren.zendavo.edit.EditEvent;
import com.prilaren.zendavo.view.EditVideoTrimView;
import com.prilaren.zendavo.view.PivotSeekbar;
import com.prilaren.zendavo.view.RadiusLinearLayout;
import com.prilaren.zendavo.view.TouchMatrixView;
import com.prilaren.zendavo.view.textview.AppUIBoldTextView;
import com.prilaren.zendavo.view.textview.AppUIMediumTextView;
import com.prilaren.zendavo.view.textview.AppUITextView;
import com.risingcabbage.hd.camera.R;

import app.videoedit.ClearEditVideoCacheTask;

import app.geometry.GeometryUtils.FloatCompare;

import databinding.EditVideoBinding;

import app.dialog.ConfirmDialog;

import coroutines.EditorHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import app.compat.TaskRunnable;

import app.media.metadata.MediaMetadata;

import app.edit.op.OpManager;
import app.edit.op.TrimOp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.camera2.ActionRunnable;

import app.preview.PreviewController;

import render.ExportRenderer;

import app.render.RenderState;

import app.edit.AdjustFeatureHelper;

import app.analytics.ScreenUtil;
import app.analytics.ThreadUtils;
import threading.MainHandler;
import app.analytics.ViewAnimator;

import editvideo.BottomPanelCallback;
import editvideo.AdjustSeekbarListener;
import editvideo.AudioMixerExportTask;
import editvideo.EditAdjustState;
import editvideo.EditSettingsState;
import editvideo.EditVideoSession;
import editvideo.NoOpRunnable;
import editvideo.SurfaceStateCallback;
import editvideo.TouchGestureListener;
import editvideo.ZoomListener;

public class EditVideoActivity extends BaseActivity {
    public static final int ZERO_VALUE = 0;

    /**
     * Built by hand in onCreate from the views found in the inflated layout, not by the generated
     * inflate method.
     */
    public EditVideoBinding binding;
    /**
     * Media item from the intent. initDuration multiplies its duration by 1000 when no metadata is
     * available.
     */
    public MediaItem fileBean;
    /**
     * The same OpManager as the session's renderController. Its canUndo and canRedo drive the undo
     * and redo button states.
     */
    public OpManager adjustManager;
    /**
     * The session's source render state. The compare button toggles its bypassFilter flag.
     */
    public RenderState renderState;
    public EditAdjustState editState;
    public long createTime;
    /**
     * Created once in setupPlayer. onTouchIvCompare and restoreRender dereference it without a
     * null check, so setupPlayer must have run before they are called.
     */
    public ExportRenderer renderConfig;
    /**
     * Null until setupPlayer creates it. Every other use in this class checks for null first.
     */
    public AudioMixerExportTask player;
    public MediaMetadata mediaInfo;
    /**
     * Total length in microseconds. In this class it only chooses between the long and short time
     * formats.
     */
    public long durationUs;
    /**
     * Both bar animators are built on the first setPanelState call, because they need the bars'
     * measured heights.
     */
    public PanelAnimator topPanelAnimator;
    public PanelAnimator secondaryBarAnimator;
    /**
     * A single instance, so setupPlayer registers the same listener on the player it creates.
     */
    public final EditVideoActivity.PlaybackListener playbackListener = new EditVideoActivity.PlaybackListener();
    /**
     * One of the conditions setupPlayer checks before it creates or rebinds the player.
     */
    public boolean surfaceReady = false;
    public boolean zoomAnimating = false;
    /**
     * initDuration replaces this with an mm:ss format for videos under an hour. The same instance
     * is shared with the bottom panel.
     */
    public SimpleDateFormat timeFormat = createTimeFormat("HH:mm:ss");
    /**
     * Reused by updateTimeText on each refresh, which sets their millisecond values rather than
     * allocating new Date objects.
     */
    public final Date currentTime = new Date();
    public final Date totalTime = new Date();

    // Elapsed times are formatted as dates, so they must not be shifted by the local time zone
    private static SimpleDateFormat createTimeFormat(String pattern) {
        // For example, 90 000 ms formatted as mm:ss in UTC gives 01:30 whatever the device's zone
        // is.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    /**
     * Finds a child view by id and casts it to the requested type. A missing view throws a
     * NullPointerException naming the resource, and a view of another type throws
     * ClassCastException from Class.cast.
     */
    private static <T extends View> T requireView(View root, int id, Class<T> type) {
        T found = type.cast(ViewBindings.findChildViewById(root, id));
        if (found == null) {
            String resourceName = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return found;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The timestamp is taken before super.onCreate, so it includes the base class setup.
        createTime = System.currentTimeMillis();
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_edit_video, null, false);
        // Some lookups below discard their result. They still make creation fail fast if the
        // layout lacks a view that other code expects.
        EditVideoBottomPanel bottomPanel = requireView(view, R.id.edit_video_bottom_panel, EditVideoBottomPanel.class);
        requireView(view, R.id.fl_ad_container, BannerAdView.class);
        ImageView compareButton = requireView(view, R.id.iv_compare, ImageView.class);
        requireView(view, R.id.iv_edit_back, ImageView.class);
        ImageView redoButton = requireView(view, R.id.iv_edit_redo, ImageView.class);
        requireView(view, R.id.iv_edit_save, ImageView.class);
        ImageView undoButton = requireView(view, R.id.iv_edit_undo, ImageView.class);
        ImageView loadingView = requireView(view, R.id.iv_loading, ImageView.class);
        ImageView mirrorButton = requireView(view, R.id.iv_mirror, ImageView.class);
        ImageView playButton = requireView(view, R.id.iv_play, ImageView.class);
        requireView(view, R.id.iv_secondary_cancel, ImageView.class);
        requireView(view, R.id.iv_secondary_done, ImageView.class);
        requireView(view, R.id.rl_container, RelativeLayout.class);
        RelativeLayout topBar = requireView(view, R.id.rl_edit_top_bar, RelativeLayout.class);
        requireView(view, R.id.rl_loading_card, RadiusLinearLayout.class);
        RelativeLayout loadingMask = requireView(view, R.id.rl_loading_mask, RelativeLayout.class);
        requireView(view, R.id.rl_op_bar, ConstraintLayout.class);
        RelativeLayout root = (RelativeLayout) view;
        RelativeLayout secondaryTopBar = requireView(view, R.id.rl_secondary_top_bar, RelativeLayout.class);
        RelativeLayout seekbarContainer = requireView(view, R.id.rl_seekbar_container, RelativeLayout.class);
        RelativeLayout topContainer = requireView(view, R.id.rl_top, RelativeLayout.class);
        RelativeLayout videoContainer = requireView(view, R.id.rl_video_container, RelativeLayout.class);
        PivotSeekbar paramSeekbar = requireView(view, R.id.sb_edit_param, PivotSeekbar.class);
        requireView(view, R.id.sp_sb_text, Space.class);
        SurfaceView surfaceView = requireView(view, R.id.surface_view, SurfaceView.class);
        TouchMatrixView touchView = requireView(view, R.id.touchView, TouchMatrixView.class);
        AppUIBoldTextView opTipText = requireView(view, R.id.tv_edit_op_tip, AppUIBoldTextView.class);
        requireView(view, R.id.tv_loading_cancel, AppUITextView.class);
        AppUIMediumTextView seekbarValueText = requireView(view, R.id.tv_sb_value, AppUIMediumTextView.class);
        AppUITextView toastText = requireView(view, R.id.tv_toast, AppUITextView.class);
        AppUITextView videoTimeText = requireView(view, R.id.tv_video_time, AppUITextView.class);
        // The arguments are positional, so their order must match the EditVideoBinding
        // constructor.
        binding = new EditVideoBinding(root, bottomPanel, compareButton, redoButton, undoButton,
                loadingView, mirrorButton, playButton, topBar, loadingMask,
                secondaryTopBar, seekbarContainer, topContainer, videoContainer,
                paramSeekbar, surfaceView, touchView, opTipText, seekbarValueText,
                toastText, videoTimeText);
        // setContentView must come before ButterKnife.bind, because bind looks up the annotated
        // click and touch targets in the content view.
        setContentView(root);
        ButterKnife.bind(this);
        MediaItem item = getIntent().getParcelableExtra("FILE_BEAN_INTENT_KEY");
        fileBean = item;
        // finish() only schedules the close, so onCreate returns here when there is no item or no path.
        if (item == null) {
            finish();
            return;
        } else {
            if (TextUtils.isEmpty(item.path)) {
                finish();
                return;
            }
            // The entry event is logged only for a valid item with a path.
            Analytics.trackEvent("相册_视频_进入编辑页", "1.9");
        }
        // Registers only after the item is validated, so an early finish never receives edit
        // events.
        EventBus.getDefault().register(this);
        applyNotchAdaptation(binding.topContainer);
        markReturning();

        // Each creation replaces the singleton session's state with new objects. The adjust state
        // wraps the same source and settings instances, so a change made through any of these
        // references is seen by the others.
        EditVideoSession session = EditVideoSession.INSTANCE;
        RenderState source = session.source = new RenderState();
        EditSettingsState settings = session.settings = new EditSettingsState();
        session.adjustState = new EditAdjustState(source, settings);
        OpManager manager = session.renderController = new OpManager();
        renderState = session.source;
        editState = session.adjustState;
        adjustManager = manager;

        // Runs before the player exists. If mediaInfo is still null, the duration comes from the
        // item, scaled by 1000.
        initDuration();

        ThreadUtils.executeOnBackground(new TaskRunnable(this, 5));
        binding.surfaceView.getHolder().addCallback(new SurfaceStateCallback(this));
        binding.touchView.getTouchMatrixController().config = new TouchGestureListener(this);
        binding.touchView.getTouchMatrixController().listener = new ZoomListener(this);
        // The loading mask and spinner show until loading completes. A linear interpolator keeps
        // the rotation at constant speed.
        binding.loadingMask.setVisibility(View.VISIBLE);
        Animation rotate = AnimationUtils.loadAnimation(this, R.anim.anim_rotate);
        rotate.setInterpolator(new LinearInterpolator());
        binding.loadingView.startAnimation(rotate);
        binding.paramSeekbar.setOnSeekBarChangeListener(new AdjustSeekbarListener(this));

        // The bottom panel shares this activity's edit state, and its adapter uses the same state
        // as its manager. The item list comes from the panel's own data list.
        EditVideoBottomPanel panel = binding.bottomPanel;
        panel.editState = editState;
        (panel.adapter = new ItemListAdapter()).setItems(panel.getDataList());
        ItemListAdapter adapter = panel.adapter;
        adapter.manager = panel.editState;
        adapter.attachTo(panel.binding.adjustRecyclerView);
        panel.adapter.selectListener = new BottomPanelCallback(panel);
        panel.binding.trimView.setOnChangeListener(new n0_2(panel));
        panel.binding.trimView.setToastListener(new app.export.ActionRunnable(6, panel));
        binding.bottomPanel.setToastListener(new UiActionRunnable(this, 6));
        binding.bottomPanel.setTrimVideoListener(new EditVideoPanelListener(this));
        // Starts in adjust mode: undo, redo and compare are visible and mirror is hidden.
        setEditMode(false);
    }

    /**
     * With unsaved render changes, a confirm dialog appears. Discard plays the exit animation, and
     * stay has no callback, so the dialog only closes.
     */
    @OnClick
    public void onClickEditBack() {
        if (editState.renderDirty) {
            ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.confirmText = getString(R.string.edit_confirm_Discard);
            dialog.onConfirm = this::playExitAnimation;
            dialog.cancelText = getString(R.string.edit_confirm_stay_still);
            dialog.onCancel = null;
            dialog.message = getString(R.string.edit_page_back_hint);
            dialog.show();
        } else {
            playExitAnimation();
        }
    }

    /**
     * Fades the surface to transparent and shrinks it to 80% on both axes together. The activity
     * finishes only when the animation ends.
     */
    public final void playExitAnimation() {
        View view = binding.surfaceView;
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.8f);
        animatorSet.playTogether(alpha,
            ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.8f),
            scaleY
        );
        animatorSet.start();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(Animator animation) {
                Analytics.trackEvent("相册_视频_编辑页_取消编辑", "1.9");
                finish();
                // Turns off the window transition, since the custom animation has already played.
                overridePendingTransition(0, 0);
            }
        });
    }

    /**
     * While the trim panel is open, back behaves like the trim cancel button instead of leaving
     * the screen.
     */
    @Override
    public final void onBackPressed() {
        if (editState != null && editState.trimActive) {
            onClickIvSecondaryCancel();
        } else {
            onClickEditBack();
        }
    }

    /**
     * Logs one event for each adjust parameter whose value differs from its default. A parameter
     * missing from the map counts as its default and is skipped, as is an id with no branch below.
     * For example, a value equal to its default logs nothing, while a changed value for id 1 logs
     * that id's event.
     */
    @OnClick
    public void onClickSave() {
        Analytics.trackEvent("相册_视频_编辑页_点击保存", "1.9");
        Map<Long, Double> map = renderState.adjustArgs.getAdjustValuesMap();
        for (ParamItem item : EditorHelper.getAdjustParams()) {
            long paramId = item.paramId;
            Double value = map.get(paramId);
            double defaultValue = AdjustFeatureHelper.defaultValue(paramId);
            if (FloatCompare.isEqual(value == null ? defaultValue : value, defaultValue))
                continue;
            if (paramId == 0) {
                Analytics.trackEvent("相册_视频_保存页_保存亮度", "1.9");
            } else if (paramId == 1) {
                Analytics.trackEvent("相册_视频_保存页_保存对比度", "1.9");
            } else if (paramId == 36) {
                Analytics.trackEvent("相册_视频_保存页_保存清晰度", "1.9");
            } else if (paramId == 4) {
                Analytics.trackEvent("相册_视频_保存页_保存锐化度", "1.9");
            } else if (paramId == 3) {
                Analytics.trackEvent("相册_视频_保存页_保存饱和度", "1.9");
            } else if (paramId == 19) {
                Analytics.trackEvent("相册_视频_保存页_保存活力", "1.9");
            } else if (paramId == 9) {
                Analytics.trackEvent("相册_视频_保存页_保存高光", "1.9");
            } else if (paramId == 8) {
                Analytics.trackEvent("相册_视频_保存页_保存阴影", "1.9");
            } else if (paramId == 11) {
                Analytics.trackEvent("相册_视频_保存页_保存氛围", "1.9");
            } else if (paramId == 12) {
                Analytics.trackEvent("相册_视频_保存页_保存颗粒", "1.9");
            } else if (paramId == 6) {
                Analytics.trackEvent("相册_视频_保存页_保存暗角", "1.9");
            } else if (paramId == 7) {
                Analytics.trackEvent("相册_视频_保存页_保存褪色", "1.9");
            } else if (paramId == 10) {
                Analytics.trackEvent("相册_视频_保存页_保存temp", "1.9");
            } else if (paramId == 2) {
                Analytics.trackEvent("相册_视频_保存页_保存tint", "1.9");
            }
        }
        EditSettingsState trim = editState.settings;
        if (trim != null) {
            long duration = trim.duration;
            // untouched trim covers the whole video and is not mirrored
            if (!(duration == duration && trim.startTime == 0 && trim.endTime == duration && !trim.mirror)) {
                Analytics.trackEvent("相册_视频_保存页_保存trim", "1.9");
            }
        }
        // Opens the export screen. This activity is not finished, so it stays in the back stack.
        startActivity(new Intent(this, ExportVideoAndResultActivity.class));
    }

    /**
     * Flips the play button's selected state first, then pauses, or starts a loop from the stored
     * player time to the trim end.
     */
    @OnClick
    public void onClickIvPlay() {
        if (player == null) {
            return;
        }
        boolean selected = player.isPlaying();
        binding.playButton.setSelected(!selected);
        if (selected) {
            pausePlayback();
        } else if (player != null) {
            long progress = editState.playerTime;
            player.startLoop(progress, editState.settings.endTime,
                0, 0, progress, false);
        }
    }

    /**
     * While pressed, the filter is bypassed and the current frame redraws unfiltered. Release or
     * cancel restores it. Returning true consumes the gesture, so the UP and CANCEL events arrive
     * here.
     */
    @OnTouch
    public boolean onTouchIvCompare(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                renderState.bypassFilter = true;
                renderConfig.config = renderState;
                if (player != null) {
                    player.refresh();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                restoreRender();
                break;
        }
        return true;
    }

    /**
     * Setting flagged makes a later trim cancel ask for confirmation before discarding.
     */
    @OnClick
    public void onClickIvMirror() {
        if (editState != null) {
            editState.flagged = true;
            editState.settings.mirror = !editState.settings.mirror;
            restoreRender();
        }
    }

    /**
     * After a redo, lastOpName names the operation just redone and fills the tip format. The tip
     * fades in, then both buttons' states refresh.
     */
    @OnClick
    public void onClickRedo() {
        String tip;
        if (adjustManager.canRedo()) {
            adjustManager.redo();
            tip = adjustManager.lastOpName;
            tip = String.format(getString(R.string.edit_adjust_op_redo_tip_format), tip);
        } else {
            tip = getString(R.string.edit_adjust_op_no_redo);
        }
        binding.opTipText.setText(tip);
        ViewAnimator.fadeIn(binding.opTipText);
        updateUndoRedoState();
    }

    /**
     * Mirrors onClickRedo. The tip names the operation just undone, or a no-undo message is shown.
     */
    @OnClick
    public void onClickUndo() {
        String tip;
        if (adjustManager.canUndo()) {
            adjustManager.undo();
            tip = adjustManager.lastOpName;
            tip = String.format(getString(R.string.edit_adjust_op_undo_tip_format), tip);
        } else {
            tip = getString(R.string.edit_adjust_op_no_undo);
        }
        binding.opTipText.setText(tip);
        ViewAnimator.fadeIn(binding.opTipText);
        updateUndoRedoState();
    }

    /**
     * Closes the trim panel and snapshots the current settings as the pending op's redo args
     * through the copy constructor. The op goes into the undo history, and the render is marked
     * dirty, only when the snapshot differs from its undo args.
     */
    @OnClick
    public void onClickIvSecondaryDone() {
        setPanelState(false);
        editState.trimActive = false;
        TrimOp.TrimOpHolder holder = editState.trimOpHolder;
        if (holder != null) {
            TrimOp op = holder.op;
            op.redoArgs = op.editor.settings == null ? null : new EditSettingsState(op.editor.settings);
            TrimOp pending = holder.op;
            // only record the trim when it actually changed something
            if (!pending.undoArgs.equalsState(pending.redoArgs)) {
                EditVideoSession session = EditVideoSession.INSTANCE;
                OpManager manager = session.renderController;
                TrimOp added = holder.op;
                // The holder drops its op before the push, so the history becomes the op's only
                // owner.
                holder.op = null;
                manager.push(added);
                session.adjustState.renderDirty = true;
            }
            holder.op = null;
            editState.trimOpHolder = null;
        }
        // Refreshes the UI and pauses whether or not a trim was recorded.
        AdjustFeatureHelper.notifyUpdateUi();
        pausePlayback();
        Analytics.trackEvent("相册_视频_编辑页_保存trim", "1.9");
    }

    /**
     * Asks for confirmation only when the trim session was changed, for example by mirroring.
     * Otherwise it discards at once.
     */
    @OnClick
    public void onClickIvSecondaryCancel() {
        if (editState.flagged) {
            ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.confirmText = getString(R.string.edit_confirm_Discard);
            dialog.onConfirm = this::discardEdit;
            dialog.cancelText = getString(R.string.edit_confirm_stay_still);
            dialog.onCancel = null;
            dialog.message = getString(R.string.edit_page_back_hint);
            dialog.show();
        } else {
            discardEdit();
        }
    }

    /**
     * Closes the trim panel and undoes the pending trim op, putting the settings back to their
     * state before trimming. Any exception from the undo is printed and ignored, so the panel
     * still closes and the holder is still cleared.
     */
    public final void discardEdit() {
        setPanelState(false);
        editState.trimActive = false;
        TrimOp.TrimOpHolder holder = editState.trimOpHolder;
        if (holder != null) {
            try {
                TrimOp op = holder.op;
                op.redoArgs = op.editor.settings == null ? null : new EditSettingsState(op.editor.settings);
                TrimOp discarded = holder.op;
                holder.op = null;
                discarded.undo();
            } catch (Exception e) {
                e.printStackTrace();
            }
            editState.trimOpHolder = null;
        }
        AdjustFeatureHelper.notifyUpdateUi();
        // Moves the stored player time to the trim end of the restored settings.
        editState.setPlayerTime(editState.settings.endTime);
    }

    /**
     * Closes immediately without asking for confirmation, with no window transition.
     */
    @OnClick
    public void onClickLoadingCancel() {
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Selected means the action is available, so the icons show whether undo and redo can run.
     */
    public final void updateUndoRedoState() {
        binding.undoButton.setSelected(adjustManager.canUndo());
        binding.redoButton.setSelected(adjustManager.canRedo());
    }

    /**
     * True means trim mode: undo and redo turn invisible but keep their space, mirror shows, and
     * compare is removed from the layout.
     */
    public final void setEditMode(boolean mode) {
        binding.undoButton.setVisibility(mode ? View.INVISIBLE : View.VISIBLE);
        binding.redoButton.setVisibility(mode ? View.INVISIBLE : View.VISIBLE);
        binding.mirrorButton.setVisibility(mode ? View.VISIBLE : View.INVISIBLE);
        binding.compareButton.setVisibility(mode ? View.GONE : View.VISIBLE);
    }

    /**
     * Both bars are made visible before animating so each animator has a view to move. The top
     * bars slide by their negative height, off the top, and the bottom panels by their positive
     * height, off the bottom. Heights are read on the first call only, so the views must already
     * be measured by then.
     */
    public final void setPanelState(boolean show) {
        binding.topBar.setVisibility(View.VISIBLE);
        binding.secondaryTopBar.setVisibility(View.VISIBLE);
        if (topPanelAnimator == null) {
            PanelAnimator animator = new PanelAnimator(-binding.topBar.getHeight());
            animator.delay = 0;
            animator.callback = NoOpRunnable.INSTANCE;
            topPanelAnimator = animator;
        }
        if (secondaryBarAnimator == null) {
            PanelAnimator animator = new PanelAnimator(-binding.secondaryTopBar.getHeight());
            animator.delay = 0;
            animator.callback = NoOpRunnable.INSTANCE;
            secondaryBarAnimator = animator;
        }
        if (show) {
            topPanelAnimator.hide(binding.topBar);
            secondaryBarAnimator.show(binding.secondaryTopBar);
        } else {
            topPanelAnimator.show(binding.topBar);
            secondaryBarAnimator.hide(binding.secondaryTopBar);
        }
        EditVideoBottomPanel panel = binding.bottomPanel;
        EditSettingsState trim = panel.editState.settings;
        EditVideoTrimView trimView = panel.binding.trimView;
        float start = trim.startTime;
        float duration = trim.duration;
        // For example, start 2 000 000, end 8 000 000 and duration 10 000 000 give trim handle
        // fractions of 0.2 and 0.8.
        float endProgress = trim.endTime / duration;
        trimView.leftFraction = start / duration;
        trimView.rightFraction = endProgress;
        trimView.invalidate();
        panel.updateProgress();
        panel.binding.adjustPanel.setVisibility(View.VISIBLE);
        panel.binding.trimPanel.setVisibility(View.VISIBLE);
        if (panel.adjustPanelAnimator == null) {
            PanelAnimator animator = new PanelAnimator(panel.binding.adjustPanel.getHeight());
            animator.delay = 0;
            animator.callback = new l_2(panel, 5);
            panel.adjustPanelAnimator = animator;
        }
        if (panel.trimPanelAnimator == null) {
            PanelAnimator animator = new PanelAnimator(panel.binding.trimPanel.getHeight());
            animator.delay = 0;
            animator.callback = new ActionRunnable(panel, 1);
            panel.trimPanelAnimator = animator;
        }
        if (show) {
            panel.adjustPanelAnimator.hide(panel.binding.adjustPanel);
            panel.trimPanelAnimator.show(panel.binding.trimPanel);
        } else {
            panel.adjustPanelAnimator.show(panel.binding.adjustPanel);
            panel.trimPanelAnimator.hide(panel.binding.trimPanel);
        }
        // Mode follows the panel: showing the trim panel switches the top buttons to trim mode.
        setEditMode(show);
    }

    /**
     * Times are in microseconds and become milliseconds for the Date objects. For example, player
     * time 5 500 000, start 2 000 000 and end 8 000 000 give 3500 ms and 6000 ms, shown as
     * 00:03/00:06 in the short format.
     */
    public final void updateTimeText() {
        if (editState == null) {
            return;
        }
        EditSettingsState args = editState.settings;
        currentTime.setTime((editState.playerTime - args.startTime) / 1000L);
        totalTime.setTime((args.endTime - args.startTime) / 1000L);
        String text = timeFormat.format(currentTime) + "/" + timeFormat.format(totalTime);
        binding.videoTimeText.setText(text);
    }

    public final void initDuration() {
        // Metadata duration is used as it is, while the item's duration is multiplied by 1000. For
        // example, an item duration of 90 000 becomes 90 000 000 and selects the short format.
        durationUs = mediaInfo != null ? mediaInfo.durationS : fileBean.duration * 1000L;
        // Under one hour, 3 600 000 000, is short. The int part 60*60*1000 is 3 600 000, which fits,
        // and the last factor is long, so nothing overflows.
        boolean showShortFormat = durationUs < 60 * 60 * 1000 * 1000L;
        if (showShortFormat) {
            timeFormat = createTimeFormat("mm:ss");
        }

        EditVideoBottomPanel panel = binding.bottomPanel;
        panel.timeFormat = timeFormat;
        ViewGroup.LayoutParams lp = panel.binding.timeTextView.getLayoutParams();
        // The short mm:ss label gets a narrower 45 dp slot, and the longer format gets 60 dp.
        lp.width = ScreenUtil.dpToPx(showShortFormat ? 45f : 60f);
        panel.binding.timeTextView.setLayoutParams(lp);
        updateTimeText();
    }

    /**
     * The renderer and player are created once. Every later call only rebinds the preview surface
     * at its current size and pushes the duration to the panel. The renderer holds the same render
     * state and settings objects, so later edits show after a refresh.
     */
    public final void setupPlayer() {
        if (!surfaceReady || mediaInfo == null || !mediaInfo.isValid()) {
            return;
        }
        if (renderConfig == null) {
            renderConfig = new ExportRenderer(mediaInfo);
            renderConfig.config = renderState;
            renderConfig.layerSettings = editState.settings;
            renderConfig.bitmapCallback = new ResultCallback(this, 1);
        }
        if (player == null) {
            player = new AudioMixerExportTask(renderConfig, mediaInfo);
            player.addListener(playbackListener);
        }
        int width = binding.surfaceView.getWidth();
        int height = binding.surfaceView.getHeight();
        player.setPreviewSurface(binding.surfaceView.getHolder().getSurface(), width, height);
        binding.bottomPanel.setDurationUs(mediaInfo.durationS);
        updateTimeText();
    }

    /**
     * Receives playback callbacks and mirrors the player's position into the edit state. The time
     * label and the bottom panel progress are updated from there.
     */
    public final class PlaybackListener implements PreviewController.Listener {
        public long lastUpdateTime;

        @Override
        public final void onPlayStopped() {
            if (editState != null && player != null) {
                editState.playerTime = player.currentPosition;
            }
            binding.playButton.setSelected(false);
        }

        @Override
        public final void onPlayStarted() {
            binding.playButton.setSelected(true);
        }

        /**
         * While paused, for example during seeks, every update refreshes the label. While playing,
         * it refreshes only after more than 20 ms since the last refresh: updates at 0, 10 and 25
         * ms redraw at 0 and 25. The panel progress updates on every call.
         */
        @Override
        public final void onProgressChanged(long progress) {
            if (editState != null) {
                editState.playerTime = progress;
            }
            long time = System.currentTimeMillis();
            // throttle time label updates while playing
            if ((player != null && !player.isPlaying()) || time - lastUpdateTime > 20) {
                lastUpdateTime = time;
                updateTimeText();
            }
            binding.bottomPanel.updateProgress();
        }

        /**
         * Rewinds the stored time to the trim start and shows the play button as stopped.
         */
        @Override
        public final void onUpdate() {
            if (editState != null) {
                editState.setPlayerTime(editState.settings.startTime);
                updateTimeText();
                binding.bottomPanel.updateProgress();
            }
            binding.playButton.setSelected(false);
        }

        @Override
        public final Handler getHandler() {
            return MainHandler.handler;
        }
    }

    /**
     * Moves the video container by the drag delta, then limits the translation so the scaled
     * content still covers the container.
     */
    public final void dragVideo(float dx, float dy) {
        float tx = binding.videoContainer.getTranslationX() + dx;
        float ty = binding.videoContainer.getTranslationY() + dy;
        // This is how far the scaled content extends past each side. For example, width 1000 at
        // scale 1.5 gives 250, so a translation of 300 is pulled back to 250. At scale 1 the limit
        // is 0, so the video cannot move.
        float mx = (binding.videoContainer.getScaleX() - 1f) * binding.videoContainer.getWidth() / 2f;
        float my = (binding.videoContainer.getScaleY() - 1f) * binding.videoContainer.getHeight() / 2f;
        // keep the scaled video covering its container
        if (tx - mx > 0) {
            tx -= tx - mx;
        } else if (tx + mx < 0) {
            tx -= tx + mx;
        }
        if (ty - my > 0) {
            ty -= ty - my;
        } else if (ty + my < 0) {
            ty -= ty + my;
        }
        binding.videoContainer.setTranslationX(tx);
        binding.videoContainer.setTranslationY(ty);
    }

    /**
     * Stops only when playing, so calling it while paused or before the player exists does
     * nothing.
     */
    public final void pausePlayback() {
        if (player != null && player.isPlaying()) {
            player.stopPlayback();
        }
    }

    /**
     * Clears the compare bypass, reassigns the config and asks the player to redraw with the
     * filters applied.
     */
    public final void restoreRender() {
        renderState.bypassFilter = false;
        renderConfig.config = renderState;
        if (player != null) {
            player.refresh();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Stops playback when the screen leaves the foreground.
        pausePlayback();
    }

    @Override
    public final void onDestroy() {
        // The edit cache is cleared on a background thread before EventBus unregistration and the
        // base teardown.
        ThreadUtils.executeOnBackground(new ClearEditVideoCacheTask());
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * EventBus delivers these on the main thread, so the handlers can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEditEvent(EditEvent event) {
        if (event == EditEvent.EVENT_UPDATE_UI) {
            refreshUi();
        } else if (event == EditEvent.EVENT_UPDATE_RENDER) {
            restoreRender();
        } else if (event == EditEvent.EVENT_UPDATE_ALL) {
            refreshUi();
            restoreRender();
        } else if (event == EditEvent.EVENT_PLAYER_TIME && player != null && editState != null) {
            long time = editState.playerTime;
            pausePlayback();
            player.seekTo(time);
            updateTimeText();
        }
    }

    /**
     * Hides the seekbar row when no parameter is selected. The seekbar's own value is not
     * overwritten while the user is adjusting, but the number text always updates.
     */
    public final void refreshUi() {
        ParamItem param = editState.currentFilter;
        if (param == null) {
            binding.seekbarContainer.setVisibility(View.INVISIBLE);
        } else {
            binding.seekbarContainer.setVisibility(View.VISIBLE);
            double value = editState.getAdjustValue(param.paramId);
            AdjustFeatureHelper.bindSeekbar(binding.paramSeekbar, param);
            if (!editState.adjusting) {
                binding.paramSeekbar.setValue(value);
            }
            int display = AdjustFeatureHelper.toDisplayValue(param.paramId, value);
            binding.seekbarValueText.setText(display + "");
        }
        EditVideoBottomPanel panel = binding.bottomPanel;
        panel.adapter.notifyDataSetChanged();
        EditAdjustState panelState = panel.editState;
        ParamItem selected = panelState.currentFilter;
        // The list scrolls only when the user is not adjusting. The scroll-to-first request is
        // applied after the selection scroll, so it takes precedence, and it is then cleared so it
        // happens only once.
        if (!panelState.adjusting) {
            if (selected != null) {
                List<ParamItem> items = panel.adapter.items;
                if (items != null) {
                    panel.binding.adjustRecyclerView.scrollToPosition(items.indexOf(selected));
                }
            }
            if (panel.editState.scrollToFirst) {
                panel.binding.adjustRecyclerView.scrollToPosition(0);
                panel.editState.scrollToFirst = false;
            }
        }
        updateUndoRedoState();
    }

}
