/*
 * Runs the photo editor screen. onCreate binds the layout by resource id and reads the media item
 * from the intent, finishing at once if the item or its path is missing. It then fills the
 * EditSession singleton with a fresh renderer, texture loader, render args, adjust state seeded
 * with defaults and an op history. Finally it starts the GL worker, the EXIF read and the image
 * load. EditEvents posted through EventBus drive the UI refresh, the render refresh, the crop
 * panel (built on first use) and the feature bar slide animations. renderState, editState,
 * renderThread and dataStore hold the same objects as the session, so the views and the session
 * share one state.
 */
package com.prilaren.zendavo.edit;

import androidx.viewbinding.ViewBindings;
import com.prilaren.zendavo.R;

import app.task.InputContentCallback;
import app.task.ClickHandler;
import app.task.ActionTask;
import app.task.ClickDispatcher;
import app.task.UiTaskRunnable;
import app.task.TaskRunnable3;
import app.task.MenuClickListener;
import app.task.MiscTaskRunnable;
import app.task.UiActionTask;

import app.clicks.BaseCameraActivity;
import app.clicks.DialogClickListener;
import app.clicks.EventClickCallback;
import app.clicks.ClickActionListener;
import app.clicks.MultiActionClickListener2;
import app.clicks.RunnableDispatcher;
import app.clicks.ViewActionListener;

import app.export.SetupTaskRunnable;

import app.billing.AppState;

import album.ui.TaskRunner;
import album.ui.ViewClickDispatcher;

import app.media2.MediaItem;

import app.analytics.Analytics;

import app.screen.EditPageBottomPanelBinding;
import app.screen.EditViewBinding;
import app.screen.CropPanelBinding;

import app.dialog.CallbackDialog;

import edit.adjust.EditTouchListener;
import edit.adjust.ViewportAnimatorListener;
import edit.adjust.EmptyTask;
import edit.adjust.PivotSeekbarListener;
import edit.adjust.EditTimeStats;
import edit.adjust.PostLoadRunnable;
import edit.adjust.TextureLoader;
import edit.adjust.EditSession;
import edit.adjust.AdjustRanges;
import edit.adjust.AdjustSession;

import app.ui.adjust.AdjustAdapter;
import app.ui.adjust.AdjustItem;
import app.ui.adjust.PivotSeekbarAdapter;
import app.ui.adjust.ParamValue;

import app.hsl.HslColorItem;

import app.camera.crop.IconItem;
import app.camera.crop.ToolAdapter;
import app.camera.crop.CropSettings;
import app.camera.crop.ValueInputListener;
import app.camera.crop.CropEditor;

import edit.anim.CropController;

import watermark.exif.WatermarkExifInfo;
import watermark.exif.ExifInfoHolder;

import app.media.metadata.MediaMetadata;
import media.metadata.MediaType;
import app.media.metadata.MediaMetadataManager;

import app.camera.support.ViewAnimUtils;
import app.camera.support.ClickThrottle;

import app.render2.RenderArgs;

import app.edit.FilterOperation;
import app.edit.CropOperation;
import app.edit.OpManager;

import app.media.ViewUtils;
import app.display.StatusBarUtils;
import util.ToolRegistry;
import app.callback.Callback2;
import app.dispersion.DispersionHolder;
import app.egl.EglCore;
import app.notch.NotchManager;
import app.events.WorkerTask;
import threading.MainHandler;
import scroll.TickModel;
import camera.gesture.SlideAnimator;
import com.prilaren.zendavo.view.ruler.RulerView;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.prilaren.kolorofilter.egl.renderer.args.AdjustRenderArgs;
import com.prilaren.zendavo.ad.BannerAdView;
import com.prilaren.zendavo.edit.bottompanel.EditPageBottomPanel;
import com.prilaren.zendavo.edit.bottompanel.hsl.EditAdjustHslPanelLayout;
import com.prilaren.zendavo.edit.crop.CropControlView;
import com.prilaren.zendavo.edit.gesture.GestureView;
import com.prilaren.zendavo.edit.gl.GLRenderView;
import com.prilaren.zendavo.view.DispersionMaskView;
import com.prilaren.zendavo.view.PivotSeekbar;
import com.prilaren.zendavo.view.XConstraintLayout;
import com.prilaren.zendavo.view.ruler.ScrollRulerLayout;
import com.prilaren.zendavo.view.textview.AppUIBoldTextView;
import com.prilaren.zendavo.view.textview.AppUIMediumTextView;
import com.prilaren.vavcomposition.utils.file.FileLocation;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fields are public and set in onCreate; they hold usable values only after onCreate passes the
 * intent checks.
 */
public class EditActivity extends BaseCameraActivity {
    public static final int NO_FLAGS = 0;

    /**
     * The same object as EditSession.INSTANCE.task, so changes made through the session reach the
     * render view.
     */
    public RenderArgs renderState;
    /**
     * The same object as EditSession.INSTANCE.controller; its currentItem decides which feature
     * views and render path are used.
     */
    public AdjustSession editState;
    public EditPageBottomPanel bottomPanel;
    public GestureView gestureView;
    /**
     * Created on the first crop click and kept, so later crop clicks reuse its panel binding.
     */
    public CropEditor cropHelper;
    /**
     * Created on the first feature animation event, with its slide distance measured from the top
     * bar at that moment.
     */
    public SlideAnimator topPanelAnimator;
    public SlideAnimator bottomPanelAnimator;
    public EditViewBinding binding;
    /**
     * Parcelable from the FILE_BEAN_INTENT_KEY extra; onCreate finishes the activity if it is null
     * or its path is empty.
     */
    public MediaItem fileBean;
    /**
     * The session's loader; onDestroy stops its GL thread only if it was started.
     */
    public TextureLoader renderThread;
    /**
     * The session's op history; updateSelectionButtons asks it whether undo and redo are possible.
     */
    public OpManager dataStore;
    /** A step waiting to run once the screen is ready; ViewSetupTask kind 2 drops it. */
    public Runnable pendingAction;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated without a parent; the root is cast to RelativeLayout below and set as the
        // content view.
        View view = getLayoutInflater().inflate(R.layout.activity_edit, null, false);
        // id tracks the view being looked up, so if one is missing the exception after the block
        // names that exact resource.
        int id = 2131296509;
        // Each lookup leaves this block on null; only a complete set of views reaches the return
        // inside it, otherwise the code after the block throws.
        bindViews:
        {
            DispersionMaskView maskView = (DispersionMaskView) ViewBindings.findChildViewById(view, 2131296509);
            if (maskView == null) break bindViews;
            id = 2131296524;
            GestureView touchView = (GestureView) ViewBindings.findChildViewById(view, 2131296524);
            if (touchView == null) break bindViews;
            id = 2131296553;
            BannerAdView adView = (BannerAdView) ViewBindings.findChildViewById(view, 2131296553);
            if (adView == null) break bindViews;
            id = 2131296568;
            GLRenderView renderView = (GLRenderView) ViewBindings.findChildViewById(view, 2131296568);
            if (renderView == null) break bindViews;
            id = 2131296640;
            ImageView compareButton = (ImageView) ViewBindings.findChildViewById(view, 2131296640);
            if (compareButton == null) break bindViews;
            id = 2131296645;
            ImageView backButton = (ImageView) ViewBindings.findChildViewById(view, 2131296645);
            if (backButton == null) break bindViews;
            id = 2131296648;
            ImageView redoButton = (ImageView) ViewBindings.findChildViewById(view, 2131296648);
            if (redoButton == null) break bindViews;
            id = 2131296649;
            ImageView saveButton = (ImageView) ViewBindings.findChildViewById(view, 2131296649);
            if (saveButton == null) break bindViews;
            id = 2131296650;
            ImageView undoButton = (ImageView) ViewBindings.findChildViewById(view, 2131296650);
            if (undoButton == null) break bindViews;
            id = 2131296667;
            ImageView loadingView = (ImageView) ViewBindings.findChildViewById(view, 2131296667);
            if (loadingView == null) break bindViews;
            id = 2131296712;
            ImageView featureCloseButton = (ImageView) ViewBindings.findChildViewById(view, 2131296712);
            if (featureCloseButton == null) break bindViews;
            id = 2131296713;
            ImageView featureDoneButton = (ImageView) ViewBindings.findChildViewById(view, 2131296713);
            if (featureDoneButton == null) break bindViews;
            id = 2131296793;
            LinearLayout defaultTitleLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131296793);
            if (defaultTitleLayout == null) break bindViews;
            id = 2131296960;
            // Only checked for presence; this view is not passed to the binding.
            if ((RelativeLayout) ViewBindings.findChildViewById(view, 2131296960) == null) break bindViews;
            id = 2131296969;
            EditPageBottomPanel panel = (EditPageBottomPanel) ViewBindings.findChildViewById(view, 2131296969);
            if (panel == null) break bindViews;
            id = 2131296970;
            RelativeLayout topBar = (RelativeLayout) ViewBindings.findChildViewById(view, 2131296970);
            if (topBar == null) break bindViews;
            // The inflated root is the root layout itself and is passed to the binding in two
            // places.
            RelativeLayout rootLayout = (RelativeLayout) view;
            id = 2131297013;
            RelativeLayout seekbarLayout = (RelativeLayout) ViewBindings.findChildViewById(view, 2131297013);
            if (seekbarLayout == null) break bindViews;
            id = 2131297033;
            RelativeLayout featureTopBar = (RelativeLayout) ViewBindings.findChildViewById(view, 2131297033);
            if (featureTopBar == null) break bindViews;
            id = 2131297096;
            PivotSeekbar seekbar = (PivotSeekbar) ViewBindings.findChildViewById(view, 2131297096);
            if (seekbar == null) break bindViews;
            id = 2131297191;
            Space space = (Space) ViewBindings.findChildViewById(view, 2131297191);
            if (space == null) break bindViews;
            id = 2131297383;
            AppUIBoldTextView titleText = (AppUIBoldTextView) ViewBindings.findChildViewById(view, 2131297383);
            if (titleText == null) break bindViews;
            id = 2131297483;
            AppUIMediumTextView valueText = (AppUIMediumTextView) ViewBindings.findChildViewById(view, 2131297483);
            if (valueText == null) break bindViews;
            id = 2131297484;
            AppUIMediumTextView resetText = (AppUIMediumTextView) ViewBindings.findChildViewById(view, 2131297484);
            if (resetText == null) break bindViews;
            id = 2131297485;
            AppUIMediumTextView featureNameText = (AppUIMediumTextView) ViewBindings.findChildViewById(view, 2131297485);
            if (featureNameText == null) break bindViews;

            binding = new EditViewBinding(rootLayout, maskView, touchView, adView, renderView, compareButton,
                    backButton, redoButton, saveButton, undoButton, loadingView, featureCloseButton,
                    featureDoneButton, defaultTitleLayout, panel, topBar, rootLayout, seekbarLayout,
                    featureTopBar, seekbar, space, titleText, valueText, resetText, featureNameText);
            setContentView(rootLayout);

            // Sticky immersive mode hides the navigation bar; swiping shows the bars only for a
            // short time.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

            applyImmersiveHelper(binding.topBar);
            applyImmersiveHelper(binding.featureTopBar);

            bottomPanel = binding.bottomPanel;
            gestureView = binding.gestureView;
            binding.backButton.setOnClickListener(new MenuClickListener(this, 3));
            binding.featureCloseButton.setOnClickListener(new ViewActionListener(3, this));
            binding.featureDoneButton.setOnClickListener(new ClickHandler(this, 6));
            binding.resetText.setOnClickListener(new ClickActionListener(this, 6));
            binding.undoButton.setOnClickListener(new MultiActionClickListener2(5, this));
            binding.redoButton.setOnClickListener(new DialogClickListener(this, 4));
            binding.saveButton.setOnClickListener(new ViewClickDispatcher(2, this));
            // The compare button receives raw touch events rather than clicks.
            binding.compareButton.setOnTouchListener(new EditTouchListener(this));

            fileBean = (MediaItem) getIntent().getParcelableExtra("FILE_BEAN_INTENT_KEY");
            // Both early exits return before EventBus registration and session setup, so none of
            // the fields below are set.
            if (fileBean == null) {
                finish();
                return;
            } else {
                if (TextUtils.isEmpty(fileBean.path)) {
                    finish();
                    return;
                }
                Analytics.logEvent("相册_图片_进入编辑页");
                Analytics.logEventWithVersion("相册_图片_进入编辑页_新编辑icon", "1.7");
            }
            // Registration lets onReceiveEditEvent get EditEvent posts; onDestroy unregisters.
            EventBus.getDefault().register(this);

            // Each onCreate overwrites the singleton's renderer, loader, task, controller and
            // timeline with new objects, so earlier editor state is not reused.
            EditSession session = EditSession.INSTANCE;
            session.renderer = new EglCore();
            session.loader = new TextureLoader();
            RenderArgs sessionArgs = session.task = new RenderArgs();
            AdjustSession adjustSession = new AdjustSession();
            // renderArgs and userValues both come from the adjust args of the RenderArgs just
            // created, linking the adjust session to the session task.
            adjustSession.userValues = (adjustSession.renderArgs = sessionArgs.adjustArgs).getAdjustValuesMap();
            ArrayList list = ViewUtils.getToolItems();
            int size = list.size();
            int index = 0;
            // Seeds every parameter from getToolItems with its default from AdjustRanges, keyed by
            // paramId; a repeated paramId just writes the same default again.
            while (index < size) {
                Object param = list.get(index);
                index++;
                long paramId = ((ParamValue) param).paramId;
                adjustSession.userValues.put(paramId, AdjustRanges.getDefaultValue(paramId));
            }
            session.controller = adjustSession;

            // Start the GL worker thread once per session
            TextureLoader loader = session.loader;
            EglCore sharedCore = session.renderer;
            // Skips setup if this loader was released or already started, or if a session core
            // exists without a display; a null core passes the check.
            if (!loader.released && !loader.started && (sharedCore == null
                    || sharedCore.display != null)) {
                // The loader gets its own EglCore built from the session core, with a 2 by 2
                // offscreen surface.
                loader.eglSurface = (loader.renderer = new EglCore(sharedCore)).createOffscreenSurface(2, 2);
                // ownerThread and callbackHandler record the creating thread, here the main
                // thread, which the image load below posts back to.
                loader.ownerThread = Thread.currentThread();
                loader.callbackHandler = new Handler(Looper.myLooper());
                (loader.glHandlerThread = new HandlerThread(loader.tag)).start();
                // GL work goes through glHandler on the new HandlerThread's looper; the setup task
                // is posted first, so it runs before any later GL posts.
                loader.glHandler = loader.new LoadHandler(loader.glHandlerThread.getLooper());
                TaskRunner setupTask = new TaskRunner(2, loader);
                Thread.currentThread().equals(loader.ownerThread);
                loader.glHandler.post(new WorkerTask(loader, setupTask));
                // started blocks a second setup and is what onDestroy checks before releasing.
                loader.started = true;
            }
            // A new OpManager per session starts the undo and redo history empty.
            OpManager opManager = session.timeline = new OpManager();
            renderState = session.task;
            editState = session.controller;
            renderThread = session.loader;
            dataStore = opManager;

            // The render view stays transparent until the first-render callback runs.
            binding.renderView.setAlpha(0.0F);
            binding.renderView.setFirstRenderCallback(new ActionTask(6, this));

            // The file item becomes the session layer, and its path is stored in session.path and
            // the local path.
            String path = session.path = (session.layer = fileBean).path;
            FileLocation location = new FileLocation(path, 0);
            MediaMetadata metadata = MediaMetadataManager.SingletonHolder.INSTANCE.getMetadata(MediaType.STATIC_IMAGE,
                    location, false);
            session.pipeline = metadata;
            // With no metadata the zoom falls back to 1.0; otherwise it is the image aspect ratio.
            session.zoom = metadata == null ? 1.0F : (float) metadata.getAspectRatio();

            ExifInfoHolder exifHolder = ExifInfoHolder.SingletonHolder.INSTANCE;
            String sessionPath = session.path;
            MainHandler.checkMainThread();
            WatermarkExifInfo exifInfo = exifHolder.info;
            // The shared EXIF info is cleared and hasData set false before the new read is queued,
            // so values from a previous image are not left in place while the read runs on the
            // executor.
            exifInfo.make = null;
            exifInfo.fNumber = null;
            exifInfo.exposureTime = null;
            exifInfo.iso = null;
            exifInfo.datetime = null;
            exifHolder.hasData = false;
            SetupTaskRunnable exifTask = new SetupTaskRunnable(2, exifHolder, sessionPath);
            exifHolder.executor.execute(exifTask);

            // The loader's path is set before the load is posted.
            renderThread.path = fileBean.path;
            try {
                // The load callback is posted while the loader's lock is held; the finally block
                // releases it even if posting throws.
                renderThread.lock.lock();
                TextureLoader currentLoader = renderThread;
                InputContentCallback callback = new InputContentCallback(this);
                // The post goes to callbackHandler, the main thread handler recorded at start, and
                // the callback is handed this activity.
                currentLoader.callbackHandler.post(new PostLoadRunnable(currentLoader, callback));
            } finally {
                renderThread.unlock();
            }

            // Wires the bottom panel to the shared adjust session: the tool list adapter, the
            // parameter list adapter (starting empty) and the HSL panel all read the same
            // AdjustSession.
            EditPageBottomPanel panelLayout = bottomPanel;
            panelLayout.editService = editState;
            AdjustAdapter featureAdapter = new AdjustAdapter();
            featureAdapter.setItems(ToolRegistry.getItems());
            panelLayout.hslPanel = featureAdapter;
            featureAdapter.state = panelLayout.editService;
            EditPageBottomPanelBinding panelBinding = panelLayout.binding;
            featureAdapter.attachTo(panelBinding.recyclerView);
            panelLayout.hslPanel.listener = new EventClickCallback(panelLayout, 2);
            PivotSeekbarAdapter paramAdapter = new PivotSeekbarAdapter();
            paramAdapter.setItems(new ArrayList<>());
            panelLayout.panelState = paramAdapter;
            paramAdapter.attachTo(panelBinding.paramList);
            AdjustSession service = panelLayout.panelState.state = panelLayout.editService;
            panelBinding.hslPanelLayout.setEditServiceState(service);
            // The tip is shown only the first time for this key, and a task is posted to the tool
            // list 500 ms later.
            if (AppState.AppStateHolder.INSTANCE.isFirstTime("firstInNewEditFeaturePanel")) {
                panelBinding.tipView.setVisibility(View.VISIBLE);
                UiActionTask tipTask = new UiActionTask(7, panelLayout);
                panelBinding.recyclerView.postDelayed(tipTask, 500L);
            }

            binding.dispersionMaskView.setEditServiceState(editState);

            // The mask takes the image width as total and height as current, swapped for 90 or 270
            // degree orientation; for example, 4000x3000 at 90 gives total 3000 and current 4000.
            DispersionMaskView mask = binding.dispersionMaskView;
            int width = fileBean.width;
            int height = fileBean.height;
            int orientation = fileBean.orientation;
            mask.total = width;
            mask.current = height;
            if (orientation == 90 || orientation == 270) {
                mask.total = height;
                mask.current = width;
            }

            // Gestures get their own CropController from edit.anim, a class separate from the one
            // the crop panel builds later.
            CropController cropState = new CropController();
            gestureView.state = cropState;
            cropState.cropOverlay = new MiscTaskRunnable(2, this);

            binding.seekbar.setOnSeekBarChangeListener(new PivotSeekbarListener(this));
            // The linear interpolator keeps the loading spinner at a constant speed.
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.progress);
            anim.setInterpolator(new LinearInterpolator());
            binding.loadingView.startAnimation(anim);

            markReturnFromAd();
            // Starts timing the edit session; onPause adds each visible span to totalDuration and
            // onResume restarts the clock.
            EditTimeStats.startTime = System.currentTimeMillis();
            EditTimeStats.totalDuration = 0L;
            return;
        }
        // Reached only when a lookup left the block; getResourceName turns the failing id into its
        // resource name for the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * EventBus delivers on the main thread, so view changes here are allowed; UPDATE_ALL refreshes
     * the UI before the render view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEditEvent(EditEvent event) {
        if (event == EditEvent.EVENT_UPDATE_UI) {
            refreshEditUi();
        } else if (event == EditEvent.EVENT_UPDATE_RENDER) {
            refreshRenderView();
        } else if (event == EditEvent.EVENT_UPDATE_ALL) {
            refreshEditUi();
            refreshRenderView();
        } else if (event == EditEvent.EVENT_CROP_CLICK) {
            // Taps that ClickThrottle reports as double clicks are dropped.
            if (ClickThrottle.isDoubleClick()) {
                return;
            }
            // The editor and its callbacks are made once and hold this activity for reuse.
            if (null == cropHelper) {
                cropHelper = new CropEditor(this, binding);
                cropHelper.activityRef = new InputContentCallback(this);
                cropHelper.onDismiss = new Callback2(4, this);
            }
            CropEditor editor = cropHelper;
            // The crop panel is inflated and wired only while the editor has no binding; later
            // clicks go straight to logging and the overlay update.
            if (editor.binding == null) {
                Activity activity = editor.activity;
                LayoutInflater layoutInflater = activity.getLayoutInflater();
                View view = layoutInflater.inflate(2131493041, null, false);
                // The same id tracking as onCreate, so a missing panel view is named in the
                // exception.
                int id = 2131296440;
                bindCropPanel:
                {
                    ConstraintLayout topLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, 2131296440);
                    if (topLayout == null) break bindCropPanel;
                    id = 2131296441;
                    ConstraintLayout bottomLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, 2131296441);
                    if (bottomLayout == null) break bindCropPanel;
                    id = 2131296641;
                    ImageView closeButton = (ImageView) ViewBindings.findChildViewById(view, 2131296641);
                    if (closeButton == null) break bindCropPanel;
                    id = 2131296642;
                    ImageView confirmButton = (ImageView) ViewBindings.findChildViewById(view, 2131296642);
                    if (confirmButton == null) break bindCropPanel;
                    id = 2131297054;
                    RecyclerView toolList = (RecyclerView) ViewBindings.findChildViewById(view, 2131297054);
                    if (toolList == null) break bindCropPanel;
                    id = 2131297374;
                    AppUIMediumTextView resetButton = (AppUIMediumTextView) ViewBindings.findChildViewById(view,
                            2131297374);
                    if (resetButton == null) break bindCropPanel;
                    id = 2131297589;
                    CropControlView cropControlView = (CropControlView) ViewBindings.findChildViewById(view,
                            2131297589);
                    if (cropControlView == null) break bindCropPanel;
                    id = 2131297597;
                    ScrollRulerLayout rulerLayout = (ScrollRulerLayout) ViewBindings.findChildViewById(view,
                            2131297597);
                    if (rulerLayout == null) break bindCropPanel;

                    editor.binding = new CropPanelBinding((XConstraintLayout) view, topLayout, bottomLayout,
                            closeButton, confirmButton, toolList, resetButton, cropControlView, rulerLayout);
                    // The panel fills the parent (-1 is MATCH_PARENT) above the banner ad, offset
                    // by the status bar height, and starts with its panels hidden.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
                    EditViewBinding editBinding = editor.editView;
                    params.addRule(RelativeLayout.ABOVE, editBinding.bannerAdView.getId());
                    NotchManager.getInstance();
                    Window window = activity.getWindow();
                    params.topMargin = StatusBarUtils.getStatusBarHeight(window.getContext());
                    XConstraintLayout panelRoot = editor.binding.root;
                    editBinding.rootLayout.addView(panelRoot, params);
                    editor.setPanelsVisible(false);

                    // A new CropOperation stores a copy of the processor's current transform, or
                    // null, as previousCrop and becomes the session cancelTask; onBackPressed
                    // clears that task when it closes the panel.
                    EditSession session = EditSession.INSTANCE;
                    AdjustSession adjustSession = session.controller;
                    CropOperation.CropOperationHolder cropTask = new CropOperation.CropOperationHolder();
                    CropOperation operation = new CropOperation();
                    cropTask.operation = operation;
                    CropSettings operationSettings = operation.processor.transform;
                    operation.previousCrop = operationSettings != null
                            ? new CropSettings(operationSettings) : null;
                    adjustSession.cancelTask = cropTask;
                    CropSettings sessionSettings = session.task.transform;
                    // The editor works on a new CropSettings built from the session transform, or
                    // null if there is none, rather than on session.task's own object.
                    editor.settings = sessionSettings != null ? new CropSettings(sessionSettings) : null;
                    (editor.history = new RenderArgs()).cropPending = true;
                    MediaItem item = session.layer;
                    // The canvas controller starts from the layer's aspect ratio and the editor's
                    // settings, and reports changes to editor.updateCallback.
                    app.camera.crop.CropController canvasState = new app.camera.crop.CropController(item.getAspectRatio(), editor.settings);
                    editor.controller = canvasState;
                    canvasState.changeListener = editor.updateCallback;
                    editor.binding.cropControlView.setCanvasState(canvasState);

                    // Nine tool entries with ids 1 to 9, each with a drawable; the list is created
                    // with room for ten.
                    ArrayList list = new ArrayList<>(10);
                    list.add(new IconItem(1, 2131230865));
                    list.add(new IconItem(2, 2131230880));
                    list.add(new IconItem(3, 2131230864));
                    list.add(new IconItem(4, 2131231248));
                    list.add(new IconItem(5, 2131231244));
                    list.add(new IconItem(6, 2131231246));
                    list.add(new IconItem(7, 2131231245));
                    list.add(new IconItem(8, 2131231243));
                    list.add(new IconItem(9, 2131231247));
                    (editor.adapter = new ToolAdapter()).setItems(list);
                    editor.adapter.owner = editor.frameHost;
                    // Orientation 0 lays the tool list out horizontally.
                    editor.binding.toolList.setLayoutManager(new LinearLayoutManager(activity, 0, false));
                    // Turning off change animations stops the default item animator from animating
                    // items when they are notified as changed.
                    if (editor.binding.toolList.getItemAnimator() instanceof SimpleItemAnimator) {
                        ((SimpleItemAnimator) editor.binding.toolList.getItemAnimator())
                                .setSupportsChangeAnimations(false);
                    }
                    editor.binding.toolList.setAdapter(editor.adapter);

                    // Rotation ruler from -450 to 450
                    RulerView rulerView = editor.binding.rulerLayout.rulerView;
                    if (rulerView != null) {
                        TickModel model = rulerView.tickModel;
                        // With step 1 and 900 ticks the loop adds 901 labels, from -450 to 450
                        // inclusive. The width is maxIndex times lineWidth; for example, a
                        // lineWidth of 10 gives 9000.
                        model.step = 1;
                        model.maxIndex = 900;
                        for (int value = -450; value <= 450; value += model.step) {
                            model.values.add(String.valueOf(value));
                        }
                        rulerView.contentWidth = rulerView.tickModel.maxIndex * rulerView.lineWidth;
                        rulerView.invalidate();
                    }
                    // Ruler scroll selections go to a ValueInputListener for this editor.
                    editor.binding.rulerLayout.setScrollSelected(new ValueInputListener(editor));
                    editor.selectMatchingItem();
                    // The crop view is hidden and the root set to intercept before a step is
                    // posted to run on the crop view's queue.
                    editor.binding.cropControlView.setVisibility(View.INVISIBLE);
                    editor.binding.root.setIntercept(true);
                    editor.binding.cropControlView.post(new com.applovin.exoplayer2.a.x0_2(editor, 4));
                    editor.showCurrentScale();
                    editor.binding.resetButton.setOnClickListener(new CropResetClickListener(4, editor));
                    editor.binding.closeButton.setOnClickListener(new ClickDispatcher(5, editor));
                    editor.binding.confirmButton.setOnClickListener(new app.clicks.ViewClickDispatcher(6, editor));
                    // Both the first-build path and the reuse path log the crop click and then
                    // update the overlay.
                    Analytics.logEventWithVersion("相册_图片_编辑页_点击裁剪", "1.8");
                    updateOverlayState();
                    return;
                }
                String resourceName = view.getResources().getResourceName(id);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            Analytics.logEventWithVersion("相册_图片_编辑页_点击裁剪", "1.8");
            updateOverlayState();
        } else if (event == EditEvent.EVENT_FEATURE_ANIM) {
            // showAdjust is true when the current item reports isDefaultValue; it decides whether
            // the bottom panel slides in and the feature bar replaces the top bar.
            AdjustItem currentItem = editState.currentItem;
            boolean showAdjust = currentItem != null && currentItem.isDefaultValue();

            // Slide distance is the negative bottom of the bar, so a hidden bar moves fully above
            // its top edge.
            if (null == topPanelAnimator) {
                SlideAnimator animator = new SlideAnimator(-binding.topBar.getBottom());
                animator.endAction = new EmptyTask();
                topPanelAnimator = animator;
            }
            if (null == bottomPanelAnimator) {
                SlideAnimator animator = new SlideAnimator(-binding.featureTopBar.getBottom());
                animator.endAction = new EmptyTask();
                bottomPanelAnimator = animator;
            }

            if (showAdjust) {
                // The bottom panel moves between offset 0 and its own height: in from below when
                // showAdjust is true, out otherwise.
                ViewAnimUtils.translateVertically(bottomPanel, bottomPanel.getHeight(), 0);
                topPanelAnimator.hide(binding.topBar);
                bottomPanelAnimator.show(binding.featureTopBar);
            } else {
                ViewAnimUtils.translateVertically(bottomPanel, 0, bottomPanel.getHeight());
                topPanelAnimator.show(binding.topBar);
                bottomPanelAnimator.hide(binding.featureTopBar);
            }

            binding.space.post(new RunnableDispatcher(7, this));

            // For a type 6 item the crop scale is reset to 1 before the render refresh.
            if (showAdjust && currentItem.type == 6) {
                renderState.cropArgs.scale = 1.0f;
            }

            refreshRenderView();
        }
    }

    /**
     * Brings the views in line with editState: the seekbar for point items, the tool and parameter
     * lists, the HSL colors, range and HSL visibility, the undo and redo buttons and the overlay.
     */
    public final void refreshEditUi() {
        AdjustItem currentItem = editState.currentItem;
        ParamValue currentPoint;
        // Only point-type items show the seekbar, which uses the item's first value.
        if (currentItem != null && currentItem.isPointType()) {
            currentPoint = editState.currentItem.values.get(0);
        } else {
            currentPoint = null;
        }
        if (currentPoint == null) {
            binding.seekbarLayout.setVisibility(View.INVISIBLE);
        } else {
            binding.seekbarLayout.setVisibility(View.VISIBLE);
            long id = currentPoint.paramId;
            double value = editState.getValue(id);

            AdjustRanges.setupSeekbar(binding.seekbar, currentPoint);

            // While logged is set the seekbar value is not pushed back, but the value text still
            // updates.
            if (!editState.logged) {
                binding.seekbar.setValue(value);
            }

            int showVal = AdjustRanges.toProgressValue(id, value);
            binding.valueText.setText(showVal + "");
        }

        EditPageBottomPanel panelLayout = bottomPanel;
        panelLayout.hslPanel.notifyDataSetChanged();

        AdjustSession session = panelLayout.editService;
        AdjustItem item = session.currentItem;
        EditPageBottomPanelBinding panelBinding = panelLayout.binding;
        // The same flag skips scrolling to the item, the parameter list refresh and the HSL sync.
        if (!session.logged) {
            if (item != null) {
                List<AdjustItem> items = panelLayout.hslPanel.items;
                if (items != null) {
                    panelBinding.recyclerView.smoothScrollToPosition(items.indexOf(item));
                }
            }
            panelLayout.panelState.notifyDataSetChanged();

            EditAdjustHslPanelLayout panel = panelBinding.hslPanelLayout;
            AdjustRenderArgs args = panel.editService.renderArgs;
            float[] values = null;
            if (args != null) {
                values = args.getHslValues();
            }
            // values holds three floats per color item: item i reads indices 3i, 3i+1 and 3i+2;
            // for example, item 2 reads 6, 7 and 8 into its hsl array.
            if (null != values) {
                int n = panel.colorItems.size();
                for (int i = 0; i < n; ++i) {
                    HslColorItem colorItem = panel.colorItems.get(i);
                    int offset = i * 3;
                    float h = values[offset];
                    float s = values[offset + 1];
                    float l = values[offset + 2];
                    float[] hsl = colorItem.hsl;
                    hsl[0] = h;
                    hsl[1] = s;
                    hsl[2] = l;
                }
            }

            panel.applyColorItem(panel.colorAdapter.selectedItem);
            panel.colorAdapter.notifyDataSetChanged();
        }
        // The range layout and the HSL panel are hidden (GONE) when there is no current item.
        boolean visibility = item != null && item.isRangeType();
        panelBinding.rangeLayout
            .setVisibility(visibility ? View.VISIBLE : View.GONE);
        panelBinding.hslPanelLayout
            .setVisibility(item != null && item.isHsl() ? View.VISIBLE : View.GONE);
        updateSelectionButtons();
        updateOverlayState();
    }

    /**
     * For a type 6 item the view renders a copy of renderState with a new default CropSettings, so
     * the crop transform is not applied while that item is open; otherwise renderState itself is
     * rendered.
     */
    public final void refreshRenderView() {
        AdjustItem currentFeature = editState.currentItem;
        if (currentFeature != null && currentFeature.type == 6) {
            RenderArgs params = new RenderArgs(renderState);
            params.transform = new CropSettings();
            binding.renderView.updateRenderParams(params);
            return;
        }

        binding.renderView.updateRenderParams(renderState);
    }

    /**
     * The undo and redo buttons show as selected when the history can move in that direction.
     */
    public final void updateSelectionButtons() {
        binding.undoButton.setSelected(dataStore.canUndo());
        binding.redoButton.setSelected(dataStore.canRedo());
    }

    /**
     * inCropArea is true for any item that is not point-type, and shows the feature bar in place
     * of the default title.
     */
    public final void updateOverlayState() {
        AdjustItem currentItem = editState.currentItem;
        boolean inCropArea = currentItem != null && !currentItem.isPointType();

        binding.featureTopBar.setVisibility(inCropArea ? View.VISIBLE : View.INVISIBLE);
        binding.defaultTitleLayout.setVisibility(inCropArea ? View.INVISIBLE : View.VISIBLE);

        if (currentItem != null) {
            binding.featureNameText.setText(currentItem.name);

            // The feature name shows while the item is unchanged; the reset text replaces it once
            // the item is changed.
            boolean normal = currentItem.isUnchanged(editState);
            binding.featureNameText.setVisibility(normal ? View.VISIBLE : View.INVISIBLE);
            binding.resetText.setVisibility(normal ? View.INVISIBLE : View.VISIBLE);
        }

        // The mask is visible only for type 6 items; turning it visible also refreshes the render.
        int visibility = currentItem != null && currentItem.type == 6
            ? View.VISIBLE : View.INVISIBLE;
        if (binding.dispersionMaskView.getVisibility() != visibility) {
            binding.dispersionMaskView.setVisibility(visibility);
            if (visibility == View.VISIBLE) {
                refreshRenderView();
            }
        }
        // Each call while the mask is visible cancels the previous Timer and schedules
        // DispersionHolder 5 seconds later, so only the latest call's task stays pending.
        if (binding.dispersionMaskView.getVisibility() == View.VISIBLE) {
            DispersionMaskView view = binding.dispersionMaskView;
            view.active = true;
            if (null != view.timer) {
                view.timer.cancel();
            }
            view.timer = new Timer();
            view.timer.schedule(new DispersionHolder(view), 5000L);
            view.invalidate();
        }
    }

    /**
     * Back first closes an open crop panel, dropping its cancelTask and posting an update to all
     * views. Otherwise it leaves a default-value feature through releaseRenderTask, and failing
     * both it exits through confirmExit.
     */
    @Override
    public final void onBackPressed() {
        CropEditor editor = cropHelper;
        if (editor != null) {
            CropPanelBinding panelBinding = editor.binding;
            if (panelBinding != null && panelBinding.root.getVisibility() == View.VISIBLE) {
                EditSession.INSTANCE.controller.cancelTask = null;
                AdjustRanges.postUpdateAll();
                editor.close();
                return;
            }
        }

        AdjustItem currentItem = editState.currentItem;
        if (null != currentItem && currentItem.isDefaultValue()) {
            releaseRenderTask();
            return;
        }
        confirmExit();
    }

    /**
     * A quit dialog appears only when editState.reported is set; otherwise the exit animation
     * plays at once.
     */
    public final void confirmExit() {
        if (editState.reported) {
            CallbackDialog dialog = new CallbackDialog(this);
            String title = getString(R.string.dialog_quit_title);
            app.clicks.UiActionTask confirmCallback = new app.clicks.UiActionTask(5, this);
            dialog.title = title;
            dialog.callback = confirmCallback;
            dialog.content = getString(R.string.dialog_quit_message);
            dialog.negaCallback = null;
            dialog.posiText = getString(R.string.dialog_button_quit);
            dialog.show();
            return;
        }
        playExitAnimation();
    }

    /**
     * Fades the render view out and shrinks it to 80 percent in both axes together; the activity
     * finishes only when the animation ends, with no window transition.
     */
    public final void playExitAnimation() {
        GLRenderView view = binding.renderView;
        AnimatorSet animator = new AnimatorSet();
        Animator anim1 = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        Animator anim2 = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.8f);
        animator.playTogether(
            anim1,
            ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.8f),
            anim2
        );
        animator.start();
        // Adding the listener right after start still catches the end, because the animation ends
        // on a later frame.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                Analytics.logEvent("相册_图片_编辑页_取消编辑");
                Activity self = EditActivity.this;
                self.finish();
                self.overridePendingTransition(0, 0);
            }
        });
    }

    /**
     * For a pending filter operation, stores a copy of the renderer's current adjust args as
     * nextArgs, detaches the operation from its holder and calls undo. An exception there is
     * printed and not rethrown. renderTask is cleared either way, and the current item is then set
     * to null.
     */
    public final void releaseRenderTask() {
        AdjustSession state = editState;
        FilterOperation.FilterOperationHolder task = state.renderTask;

        if (null != task) {
            try {
                FilterOperation operation = task.operation;

                AdjustRenderArgs currentArgs = operation.renderer.adjustArgs;
                operation.nextArgs = new AdjustRenderArgs(currentArgs);

                operation = task.operation;
                task.operation = null;
                operation.undo();
            } catch (Exception e) {
                e.printStackTrace();
            }

            state.renderTask = null;
        }

        editState.setCurrentItem(null);
    }

    @Override
    public final void onPause() {
        // Adds the time since the last resume or create to the session total.
        long duration = System.currentTimeMillis() - EditTimeStats.startTime;
        EditTimeStats.totalDuration += duration;
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        EditTimeStats.startTime = System.currentTimeMillis();
    }

    @Override
    public final void onDestroy() {
        TextureLoader loader = renderThread;
        // Only a started loader is stopped: a message is sent, a release task is queued, then
        // quitSafely stops the thread once the messages already due have run.
        if (loader != null && loader.started) {
            Thread.currentThread().equals(loader.ownerThread);
            try {
                Thread.currentThread().equals(loader.ownerThread);
                loader.glHandler.sendEmptyMessage(123);
                TaskRunnable3 releaseTask = new TaskRunnable3(3, loader);
                Thread.currentThread().equals(loader.ownerThread);
                loader.glHandler.post(new WorkerTask(loader, releaseTask));
                loader.glHandlerThread.quitSafely();
            } finally {
                // The finally block marks the loader released even if a step throws, so onCreate's
                // start check skips this loader.
                loader.started = false;
                loader.released = true;
            }
        }
        EventBus.getDefault().unregister(this);
        // Reports the accumulated edit time after the last onPause has added its span.
        EditTimeStats.reportEditDuration();
        super.onDestroy();
    }

    /**
     * Animates the render view from its current viewport (or its full bounds if none) to
     * toViewport over 400 ms with linear timing. A copy of renderState with cachedOutput set is
     * rendered meanwhile, with the crop transform cleared for type 6 as in refreshRenderView.
     * callback runs at the end and may be null.
     */
    public final void animateToViewport(Rect toViewport, Runnable callback) {
        Rect fromViewport = binding.renderView.getRenderViewport();
        if (fromViewport == null) {
            fromViewport = new Rect(0, 0, binding.renderView.getWidth(), binding.renderView.getHeight());
        }

        RenderArgs params = new RenderArgs(renderState);
        params.cachedOutput = true;
        AdjustItem currentFeature = editState.currentItem;
        if (currentFeature != null && currentFeature.type == 6) {
            params.transform = new CropSettings();
        }
        binding.renderView.updateRenderParams(params);

        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(400L);
        animator.addUpdateListener(new ViewportAnimatorListener(
            this, toViewport, fromViewport, params));
        animator.addListener(new RunOnEndListener(callback));
        animator.start();
    }
}
