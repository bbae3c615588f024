package com.prilaren.zendavo.view.top;

import app.analytics.Analytics;
import anim.TipAnimator;
import androidx.viewbinding.ViewBindings;
import app.dispatch.UiRunnable;
import app.init.InitTask;
import com.prilaren.zendavo.CameraController;
import databinding.TopBarBinding;
import app.camera.Camera1Controller;
import app.export.DispatchRunnable;
import app.ui.adapter2.SelectableListAdapter;
import listadapter.TimeLapseFpsAdapter;
import listadapter.TimerAdapter;
import app.task.ActionTask;
import app.task.ValueChangeCallback;
import app.task.ClickCallbacks;
import app.task.FilterRunnable;
import app.task.BillingCallbacks;
import app.task.MenuCallbacks;
import app.task.ViewClickListener;
import app.task.TopBarCallback;
import app.task.ClickDispatcher;
import app.task.SceneModeCallback;
import app.task.DialogCallbacks;
import app.task.UiTaskRunnable;
import cameraoptions.ChoiceAdapter;
import cameraoptions.FormatAdapter;
import cameraoptions.GridIconAdapter;
import cameraoptions.IconResourceMap;
import cameraoptions.MenuItemAdapter;
import cameraoptions.FlashIconAdapter;
import cameraoptions.SceneAdapter;
import cameraoptions.SettingsAdapter;
import cameraoptions.VideoFormatAdapter;
import cameraoptions.ResolutionIconAdapter;
import app.clicks.DispatchTask;
import app.clicks.MultiActionClickListener2;
import app.clicks.SecondaryClickListener;
import app.clicks.TaskResultCallback;
import app.clicks.MultiClickListener;
import app.clicks.ResourceKeys;
import app.clicks.MultiActionClickListener;
import app.clicks.ComponentClickListener;
import app.clicks.UiActionTask;
import app.display.StatusBarUtils;
import app.billing.CameraSettings;
import app.billing.FunctionMode;
import app.billing.HdrEffectSettingListener;
import settings.VipManager;
import app.topbar.CenterScrollTask;
import app.topbar.PhotoFormatSelectListener;
import app.topbar.VideoSizeSelectListener;
import Q7.PreviewSwitchTask;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilaren.zendavo.CameraHelper;
import com.prilaren.zendavo.MainActivity;
import com.prilaren.zendavo.view.textview.AppUIBoldTextView;
import com.prilaren.zendavo.view.textview.AppUITextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * All state is held in public fields so that the listener and callback objects created here can
 * reach back into the layout; the refresh methods read camera and mainActivity each time rather
 * than caching what they derive from them.
 */
public class TopBarMenuLayout extends RelativeLayout {

    // Icon resources keyed by photo size / video size option.
    public static final LinkedHashMap<Integer, Integer> photoSizeIcons = new LinkedHashMap<>();
    /**
     * Filled only in the static block below; its keys come partly from the Integer results of
     * ResourceKeys.put, which also receives this map, and its values are drawable resource ids
     * looked up by updateSizeIcon in simple mode.
     */
    public static final LinkedHashMap<Integer, Integer> videoSizeMap;
    /**
     * Holds the scene list adapter created in initFlashAdapter and is null before that call; its
     * items come from the camera's availableModes.
     */
    public SceneAdapter flashModeAdapter;
    /**
     * Read by reportStates, which logs a grid event only when the folded current grid mode differs
     * from this value; the code here never assigns it, so it starts at 0.
     */
    public int lastGridMode;
    /**
     * Assigned from outside. showPanel, setSelectGridMode, updateTopList (when the list is shown)
     * and updateVideoMaxElements (once camera is set) dereference it, so it has to be set before
     * those run.
     */
    public MainActivity mainActivity;
    /**
     * Null until assigned from outside; most refresh methods check it and skip camera work, but
     * setSelectPhotoSize, setSelectVideoSize and initFlashAdapter call into it directly and need
     * it set.
     */
    public CameraController camera;
    /**
     * showPanel and onMenuClosed cast this to SceneModeCallback and its target to MainActivity, so
     * only a listener of that type with an activity target works here; any other listener type
     * fails with a ClassCastException.
     */
    public OnShowMenuListener onShowMenuListener;
    /**
     * Created by initSizeAdapters and refilled by updateVideoMaxElements with the photo size modes
     * the current lens supports.
     */
    public FlashIconAdapter photoSizeAdapter;
    /**
     * Created by initSizeAdapters and refilled by updateVideoMaxElements with the video size modes
     * present in the activity's size map for the current lens.
     */
    public ResolutionIconAdapter videoSizeAdapter;
    /**
     * Created anew by each initGridAdapter call; refreshModeViews only calls updateTopList once
     * this is non-null, and updateTopList fills it with processing-mode ids.
     */
    public MenuItemAdapter gridModeAdapter;
    /**
     * Set true only at the end of initFlashAdapter; nothing in this class reads it.
     */
    public boolean initialized = false;
    /**
     * Baseline of four settings taken in showPanel when the more panel opens: key 1 straighten,
     * key 2 timer on, key 3 shutter sound, key 4 capture mode 2. reportStates compares the current
     * values against it to decide which events to log.
     */
    public final HashMap<Integer, Boolean> featureStates = new HashMap<>();
    public final Context context;
    public final TopBarBinding binding;
    /**
     * Despite its type, this adapter holds the flash choices shown in rvFlash; refreshTopBar sets
     * its items and selection per lens.
     */
    public final IconResourceMap aspectRatioAdapter;
    /**
     * Photo format list; the constructor gives it exactly the items 0 and 1, and updateModeViews
     * selects the stored photo format in it.
     */
    public final FormatAdapter toolAdapter;
    /**
     * Video format list; setSelectVideoSize and refreshTopBar reload its contents for the current
     * lens through loadFormats.
     */
    public final VideoFormatAdapter filterAdapter;
    /**
     * Time-lapse frame rate list, filled from the shared TimeLapseFpsAdapter.fpsList with the
     * saved rate as its selection.
     */
    public final TimeLapseFpsAdapter fpsAdapter;
    /**
     * Timer delay list whose items are rebuilt by updateTimerList from the activity's timer map
     * for the current lens.
     */
    public final TimerAdapter timerAdapter;
    /**
     * HDR effect list, shown only in the row that updateFocusView makes visible.
     */
    public final ChoiceAdapter focusAdapter;
    /**
     * Feature grid whose items are replaced from getFeatureDataList on construction, in
     * initFlashAdapter and in refreshModeViews.
     */
    public final SettingsAdapter featureAdapter;

    static {
        // Photo entries are built as a chain: each ResourceKeys.put call gets the map, the
        // previous key and a number, and its Integer result becomes the next key, so key1 to key3
        // are reused as keys for the video map below.
        Integer key0 = 0;
        Integer key1 = ResourceKeys.put(2131230926, photoSizeIcons, key0, 1);
        Integer key2 = ResourceKeys.put(2131230909, photoSizeIcons, key1, 2);
        Integer key3 = ResourceKeys.put(2131230912, photoSizeIcons, key2, 3);
        // The last photo entry is put directly with key3, since no further key is needed after it.
        photoSizeIcons.put(key3, 2131230907);
        videoSizeMap = new LinkedHashMap<>();
        // The video map reuses key0 through key3 from the photo chain and adds two more entries
        // whose keys come from ResourceKeys.put calls on this map; the order of puts is the order
        // a LinkedHashMap iterates in.
        videoSizeMap.put(ResourceKeys.put(2131230914, videoSizeMap, key0, 4), 2131230908);
        videoSizeMap.put(key1, 2131230906);
        videoSizeMap.put(key2, 2131230915);
        videoSizeMap.put(key3, 2131230913);
        videoSizeMap.put(ResourceKeys.put(2131230911, videoSizeMap, 5, 6), 2131230910);
    }

    /**
     * Runs in three phases: look up every required child view, build the binding and listeners,
     * then create adapters and run the first refresh. At this point camera and mainActivity are
     * still null, so the refresh calls only set visibility and default icons, and the final
     * adapter fields are read as null by any update method that runs before they are assigned.
     */
    public TopBarMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(2131493058, this);
        int id;
        // The labelled block lets each failed lookup jump straight to the exception below, and id
        // always holds the id of the last lookup tried, so the exception message names the view
        // that was not found.
        missingId:
        {
            id = 2131296449;
            ConstraintLayout clTopBar = (ConstraintLayout) ViewBindings.findChildViewById(this, id);
            if (clTopBar == null) break missingId;
            id = 2131296653;
            ImageView ivLensSwitch = (ImageView) ViewBindings.findChildViewById(this, id);
            if (ivLensSwitch == null) break missingId;
            id = 2131296656;
            ImageView ivFlash = (ImageView) ViewBindings.findChildViewById(this, id);
            if (ivFlash == null) break missingId;
            id = 2131296668;
            ImageView ivSettings = (ImageView) ViewBindings.findChildViewById(this, id);
            if (ivSettings == null) break missingId;
            id = 2131296669;
            ImageView ivFlashArrow = (ImageView) ViewBindings.findChildViewById(this, id);
            if (ivFlashArrow == null) break missingId;
            id = 2131296670;
            ImageView ivGridArrow = (ImageView) ViewBindings.findChildViewById(this, id);
            if (ivGridArrow == null) break missingId;
            id = 2131296671;
            ImageView ivMoreArrow = (ImageView) ViewBindings.findChildViewById(this, id);
            if (ivMoreArrow == null) break missingId;
            id = 2131296672;
            ImageView ivPhotoSizeArrow = (ImageView) ViewBindings.findChildViewById(this, id);
            if (ivPhotoSizeArrow == null) break missingId;
            id = 2131296673;
            ImageView ivSettingArrow = (ImageView) ViewBindings.findChildViewById(this, id);
            if (ivSettingArrow == null) break missingId;
            id = 2131296674;
            ImageView ivVideoSizeArrow = (ImageView) ViewBindings.findChildViewById(this, id);
            if (ivVideoSizeArrow == null) break missingId;
            id = 2131296675;
            ImageView ivGrid = (ImageView) ViewBindings.findChildViewById(this, id);
            if (ivGrid == null) break missingId;
            id = 2131296676;
            ImageView ivGrid3x3 = (ImageView) ViewBindings.findChildViewById(this, id);
            if (ivGrid3x3 == null) break missingId;
            id = 2131296677;
            ImageView ivGridGolden1 = (ImageView) ViewBindings.findChildViewById(this, id);
            if (ivGridGolden1 == null) break missingId;
            id = 2131296678;
            ImageView ivGridGolden2 = (ImageView) ViewBindings.findChildViewById(this, id);
            if (ivGridGolden2 == null) break missingId;
            id = 2131296679;
            ImageView ivGridGolden3 = (ImageView) ViewBindings.findChildViewById(this, id);
            if (ivGridGolden3 == null) break missingId;
            id = 2131296680;
            ImageView ivGridGolden4 = (ImageView) ViewBindings.findChildViewById(this, id);
            if (ivGridGolden4 == null) break missingId;
            id = 2131296681;
            ImageView ivGridNone = (ImageView) ViewBindings.findChildViewById(this, id);
            if (ivGridNone == null) break missingId;
            id = 2131296682;
            ImageView ivGridPhi = (ImageView) ViewBindings.findChildViewById(this, id);
            if (ivGridPhi == null) break missingId;
            id = 2131296684;
            ImageView ivMore = (ImageView) ViewBindings.findChildViewById(this, id);
            if (ivMore == null) break missingId;
            id = 2131296693;
            ImageView ivCollapse = (ImageView) ViewBindings.findChildViewById(this, id);
            if (ivCollapse == null) break missingId;
            id = 2131296716;
            ImageView ivMode = (ImageView) ViewBindings.findChildViewById(this, id);
            if (ivMode == null) break missingId;
            id = 2131296723;
            ImageView ivSize = (ImageView) ViewBindings.findChildViewById(this, id);
            if (ivSize == null) break missingId;
            id = 2131296726;
            ImageView ivSwitchOption = (ImageView) ViewBindings.findChildViewById(this, id);
            if (ivSwitchOption == null) break missingId;
            id = 2131296783;
            LinearLayout llModeOption = (LinearLayout) ViewBindings.findChildViewById(this, id);
            if (llModeOption == null) break missingId;
            id = 2131296788;
            LinearLayout llStatusHint = (LinearLayout) ViewBindings.findChildViewById(this, id);
            if (llStatusHint == null) break missingId;
            id = 2131296789;
            LinearLayout llProcessingMode = (LinearLayout) ViewBindings.findChildViewById(this, id);
            if (llProcessingMode == null) break missingId;
            id = 2131296791;
            // This view is only checked for presence; it is not passed to the binding.
            if ((LinearLayout) ViewBindings.findChildViewById(this, id) == null) break missingId;
            id = 2131296806;
            LinearLayout llTimeLapseFps = (LinearLayout) ViewBindings.findChildViewById(this, id);
            if (llTimeLapseFps == null) break missingId;
            id = 2131296807;
            LinearLayout llTimeLapseSize = (LinearLayout) ViewBindings.findChildViewById(this, id);
            if (llTimeLapseSize == null) break missingId;
            id = 2131296990;
            RelativeLayout rlFlashPanel = (RelativeLayout) ViewBindings.findChildViewById(this, id);
            if (rlFlashPanel == null) break missingId;
            id = 2131296991;
            RelativeLayout rlFormat = (RelativeLayout) ViewBindings.findChildViewById(this, id);
            if (rlFormat == null) break missingId;
            id = 2131296992;
            RelativeLayout rlGridPanel = (RelativeLayout) ViewBindings.findChildViewById(this, id);
            if (rlGridPanel == null) break missingId;
            id = 2131296993;
            RelativeLayout rlMorePanel = (RelativeLayout) ViewBindings.findChildViewById(this, id);
            if (rlMorePanel == null) break missingId;
            id = 2131296994;
            LinearLayout llPhotoFormat = (LinearLayout) ViewBindings.findChildViewById(this, id);
            if (llPhotoFormat == null) break missingId;
            id = 2131296995;
            RelativeLayout rlPhotoSizePanel = (RelativeLayout) ViewBindings.findChildViewById(this, id);
            if (rlPhotoSizePanel == null) break missingId;
            id = 2131296996;
            RelativeLayout rlScenePanel = (RelativeLayout) ViewBindings.findChildViewById(this, id);
            if (rlScenePanel == null) break missingId;
            id = 2131296997;
            LinearLayout llVideoFormat = (LinearLayout) ViewBindings.findChildViewById(this, id);
            if (llVideoFormat == null) break missingId;
            id = 2131296998;
            RelativeLayout rlVideoSizePanel = (RelativeLayout) ViewBindings.findChildViewById(this, id);
            if (rlVideoSizePanel == null) break missingId;
            id = 2131297005;
            RelativeLayout rlSwitchOption = (RelativeLayout) ViewBindings.findChildViewById(this, id);
            if (rlSwitchOption == null) break missingId;
            id = 2131297062;
            RecyclerView rvFlash = (RecyclerView) ViewBindings.findChildViewById(this, id);
            if (rvFlash == null) break missingId;
            id = 2131297064;
            RecyclerView rvModeOption = (RecyclerView) ViewBindings.findChildViewById(this, id);
            if (rvModeOption == null) break missingId;
            id = 2131297069;
            RecyclerView rvFeature = (RecyclerView) ViewBindings.findChildViewById(this, id);
            if (rvFeature == null) break missingId;
            id = 2131297072;
            RecyclerView rvPhotoFormat = (RecyclerView) ViewBindings.findChildViewById(this, id);
            if (rvPhotoFormat == null) break missingId;
            id = 2131297073;
            RecyclerView rvGridMode = (RecyclerView) ViewBindings.findChildViewById(this, id);
            if (rvGridMode == null) break missingId;
            id = 2131297074;
            RecyclerView rvPhotoSize = (RecyclerView) ViewBindings.findChildViewById(this, id);
            if (rvPhotoSize == null) break missingId;
            id = 2131297075;
            RecyclerView rvScene = (RecyclerView) ViewBindings.findChildViewById(this, id);
            if (rvScene == null) break missingId;
            id = 2131297082;
            RecyclerView rvTimeLapseFps = (RecyclerView) ViewBindings.findChildViewById(this, id);
            if (rvTimeLapseFps == null) break missingId;
            id = 2131297083;
            RecyclerView rvTimeLapseSize = (RecyclerView) ViewBindings.findChildViewById(this, id);
            if (rvTimeLapseSize == null) break missingId;
            id = 2131297088;
            RecyclerView rvVideoFormat = (RecyclerView) ViewBindings.findChildViewById(this, id);
            if (rvVideoFormat == null) break missingId;
            id = 2131297089;
            RecyclerView rvVideoSize = (RecyclerView) ViewBindings.findChildViewById(this, id);
            if (rvVideoSize == null) break missingId;
            id = 2131297204;
            // Like the two lookups after it, this view must exist but is not kept.
            if ((Space) ViewBindings.findChildViewById(this, id) == null) break missingId;
            id = 2131297422;
            if ((AppUIBoldTextView) ViewBindings.findChildViewById(this, id) == null) break missingId;
            id = 2131297433;
            AppUITextView tvTip = (AppUITextView) ViewBindings.findChildViewById(this, id);
            if (tvTip == null) break missingId;
            id = 2131297571;
            View vMask = ViewBindings.findChildViewById(this, id);
            if (vMask == null) break missingId;

            // The binding gets the root plus every view found above except the three that were
            // only checked for presence, and the rest of the class reaches views through it.
            binding = new TopBarBinding(this, clTopBar, ivLensSwitch, ivFlash, ivSettings,
                    ivFlashArrow, ivGridArrow, ivMoreArrow, ivPhotoSizeArrow, ivSettingArrow,
                    ivVideoSizeArrow, ivGrid, ivGrid3x3, ivGridGolden1, ivGridGolden2,
                    ivGridGolden3, ivGridGolden4, ivGridNone, ivGridPhi, ivMore,
                    ivCollapse, ivMode, ivSize, ivSwitchOption, llModeOption,
                    llStatusHint, llProcessingMode, llTimeLapseFps, llTimeLapseSize,
                    rlFlashPanel, rlFormat, rlGridPanel, rlMorePanel,
                    llPhotoFormat, rlPhotoSizePanel, rlScenePanel, llVideoFormat,
                    rlVideoSizePanel, rlSwitchOption, rvFlash, rvModeOption,
                    rvFeature, rvPhotoFormat, rvGridMode, rvPhotoSize, rvScene,
                    rvTimeLapseFps, rvTimeLapseSize, rvVideoFormat, rvVideoSize, tvTip,
                    vMask);
            // Each listener receives this layout and an integer; ivMore and ivCollapse get the
            // same listener type and argument, as do ivGridPhi and ivGridGolden1. ivFlash is wired
            // through the local variable, which is the same view as binding.ivFlash.
            ivFlash.setOnClickListener(new MultiActionClickListener2(9, this));
            binding.ivSize.setOnClickListener(new ComponentClickListener(7, this));
            binding.ivMore.setOnClickListener(new MultiActionClickListener(this, 6));
            binding.ivCollapse.setOnClickListener(new MultiActionClickListener(this, 6));
            binding.ivGrid.setOnClickListener(new SecondaryClickListener(5, this));
            binding.ivGridNone.setOnClickListener(new MultiClickListener(4, this));
            binding.ivGrid3x3.setOnClickListener(new album.ui.ViewClickDispatcher(5, this));
            binding.ivGridPhi.setOnClickListener(new app.clicks.ViewClickListener(this, 6));
            binding.ivGridGolden1.setOnClickListener(new app.clicks.ViewClickListener(this, 6));
            binding.ivGridGolden2.setOnClickListener(new app.topbar.MenuClickListener(this, 0));
            binding.ivGridGolden3.setOnClickListener(new app.topbar.MenuClickListener(this, 1));
            binding.ivGridGolden4.setOnClickListener(new app.topbar.MenuClickListener(this, 10));
            binding.ivSwitchOption.setOnClickListener(new ClickDispatcher(10, this));
            binding.ivSettings.setOnClickListener(new app.clicks.ViewClickDispatcher(10, this));
            binding.ivLensSwitch.setOnClickListener(new app.clicks.ClickDispatcher(this, 9));
            binding.ivMode.setOnClickListener(new ViewClickListener(4, this));
            binding.vMask.setOnClickListener(new app.task.MenuClickListener(this, 5));

            // The top margin from the layout is kept and the status bar height is added to it, so
            // the bar sits below the status bar; each construction adds the height once to the
            // inflated margin.
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) binding.clTopBar.getLayoutParams();
            int topMargin = lp.topMargin;
            lp.topMargin = StatusBarUtils.getStatusBarHeight(getContext()) + topMargin;
            binding.clTopBar.setLayoutParams(lp);

            aspectRatioAdapter = new IconResourceMap();
            // The flash adapter is attached empty here; refreshTopBar gives it items once a camera
            // is set.
            aspectRatioAdapter.attachTo(binding.rvFlash);
            aspectRatioAdapter.itemSelectListener = new ValueChangeCallback(this, 0);
            // With camera still null, updateFlashIcon treats the lens as the back lens and shows
            // the icon for the stored back flash mode.
            updateFlashIcon();
            // Creates the empty size adapters; the updateVideoMaxElements call inside returns at
            // once because camera is null.
            initSizeAdapters();
            // Each postLayoutRefresh posts its task on the anchor, so it runs after the anchor has
            // been laid out; ivMore anchors three arrows here.
            postLayoutRefresh(binding.ivMore, binding.ivMoreArrow);
            postLayoutRefresh(binding.ivMore, binding.ivGridArrow);
            postLayoutRefresh(binding.ivMore, binding.ivSettingArrow);
            // Runs while featureAdapter, timerAdapter, focusAdapter and gridModeAdapter are still
            // unassigned, so the null checks inside refreshModeViews and the methods it calls skip
            // those parts; they are repeated below once each adapter exists.
            refreshModeViews();
            updateCornerButton();

            ArrayList<Integer> toolList = new ArrayList<>();
            // The list passed to the constructor is replaced right after by a fresh one holding 0
            // and 1, so those two photo formats are the only choices.
            FormatAdapter formatAdapter = new FormatAdapter(toolList);
            ArrayList<Integer> formats = new ArrayList<>();
            formatAdapter.items = formats;
            formats.add(0);
            formatAdapter.items.add(1);
            toolAdapter = formatAdapter;
            toolAdapter.itemSelectListener = new PhotoFormatSelectListener(this);
            // Every list in the bar uses a four-column grid; removing the item animator makes
            // selection changes redraw without the default change animation.
            binding.rvPhotoFormat.setLayoutManager(new GridLayoutManager(getContext(), 4));
            binding.rvPhotoFormat.setAdapter(toolAdapter);
            binding.rvPhotoFormat.setItemAnimator(null);

            filterAdapter = new VideoFormatAdapter(getContext());
            filterAdapter.itemSelectListener = new MenuCallbacks(this);
            binding.rvVideoFormat.setLayoutManager(new GridLayoutManager(getContext(), 4));
            binding.rvVideoFormat.setAdapter(filterAdapter);
            binding.rvVideoFormat.setItemAnimator(null);

            // Called again now that toolAdapter and filterAdapter exist, so the stored photo and
            // video formats get selected.
            updateModeViews();
            // With mainActivity null, updateTopList only sets the processing-mode row's visibility
            // and leaves the new grid adapter empty.
            initGridAdapter();

            // TimeLapseFpsAdapter.fpsList is shared and filled with the defaults only once, while it is
            // still null.
            TimeLapseFpsAdapter timeLapseFps = new TimeLapseFpsAdapter(new ArrayList<>());
            // The adapter's own items list gets a copy of every shared rate, so the list shows 12,
            // 24, 25, 30, 48, 50 and 60 unless fpsList was filled differently before.
            List fpsItems = timeLapseFps.items;
            if (TimeLapseFpsAdapter.fpsList == null) {
                TimeLapseFpsAdapter.fpsList = new ArrayList<>();
                List defaultFps = Arrays.asList(new Integer[]{12, 24, 25, 30, 48, 50, 60});
                TimeLapseFpsAdapter.fpsList.addAll(defaultFps);
            }
            fpsItems.addAll(TimeLapseFpsAdapter.fpsList);
            fpsAdapter = timeLapseFps;
            fpsAdapter.itemSelectListener = new ClickCallbacks(5, this);
            // The saved rate is a single value for both lenses, with 24 when nothing has been
            // saved.
            fpsAdapter.selected = CameraSettings.getInstance().store.prefs.getInt("KEY_TIME_LAPSE_FPS", 24);
            binding.rvTimeLapseFps.setLayoutManager(new GridLayoutManager(getContext(), 4));
            binding.rvTimeLapseFps.setAdapter(fpsAdapter);
            binding.rvTimeLapseFps.setItemAnimator(null);

            // Starts empty; updateTimerList fills it once a camera and activity are set.
            timerAdapter = new TimerAdapter(new ArrayList<>());
            timerAdapter.itemSelectListener = new DialogCallbacks(2, this);
            binding.rvTimeLapseSize.setLayoutManager(new GridLayoutManager(getContext(), 4));
            binding.rvTimeLapseSize.setAdapter(timerAdapter);
            binding.rvTimeLapseSize.setItemAnimator(null);

            focusAdapter = new ChoiceAdapter(getContext());
            focusAdapter.itemSelectListener = new HdrEffectSettingListener();
            binding.rvModeOption.setLayoutManager(new GridLayoutManager(getContext(), 4));
            binding.rvModeOption.setAdapter(focusAdapter);
            binding.rvModeOption.setItemAnimator(null);
            // Selects the stored HDR effect now that focusAdapter exists and sets the row's
            // visibility for the current mode.
            updateFocusView();

            this.featureAdapter = new SettingsAdapter(getContext());
            // camera is still null here, so the list never includes feature 5 at this point;
            // initFlashAdapter rebuilds it later.
            List<Integer> features = getFeatureDataList();
            ArrayList featureItems = this.featureAdapter.items;
            featureItems.clear();
            featureItems.addAll(features);
            this.featureAdapter.notifyDataSetChanged();
            binding.rvFeature.setLayoutManager(new GridLayoutManager(getContext(), 4));
            binding.rvFeature.setAdapter(this.featureAdapter);
            binding.rvFeature.setItemAnimator(null);
            SettingsAdapter settings = this.featureAdapter;
            // Each settings change hook gets its own runnable holding this layout, so the feature
            // grid can call back into the bar when a setting changes.
            settings.onStraightenChanged = new DispatchRunnable(8, this);
            settings.onModeChanged = new DispatchTask(11, this);
            settings.onBrightnessChanged = new ActionTask(11, this);
            settings.onLowLightChanged = new UiActionTask(9, this);
            settings.onSoundChanged = new InitTask(10, this);
            settings.onCaptureChanged = new UiTaskRunnable(5, this);
            settings.onTimerChanged = new UiRunnable(this, 6);
            // Sets the status hint for the initial state: visible only if low light is enabled,
            // since no panel is open yet.
            updateRecordButton();
            return;
        }
        // getResourceName turns the numeric id into its resource name for the message; reaching
        // here means one lookup above returned null.
        String message = "Missing required view with ID: ".concat(getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    /**
     * Saves and applies the chosen flash mode, then closes the menu through onMenuClosed, which
     * hides all panels and shows the top info view again.
     */
    public static void applyFlashMode(TopBarMenuLayout layout, Integer mode) {
        layout.setSelectFlashMode(mode);
        layout.onMenuClosed();
    }

    /**
     * Forwards to setSelectTLSize, which only writes when the size differs from the stored one.
     */
    public static void applyTLSize(TopBarMenuLayout layout, Integer size) {
        layout.setSelectTLSize(size);
    }

    /**
     * Second setup phase, run once camera (and for most parts mainActivity) are set; layout.camera
     * is dereferenced without a check. It recreates the size and grid adapters, builds the scene
     * list, marks the layout initialized and then runs the full refresh, so every list reflects
     * the lens's capabilities.
     */
    public static void initFlashAdapter(TopBarMenuLayout layout) {
        layout.initSizeAdapters();
        ArrayList<String> sceneList = new ArrayList<>();
        SceneAdapter sceneAdapter = new SceneAdapter(sceneList);
        // The selection is taken from the stored scene mode before the items are set.
        sceneAdapter.selected = CameraSettings.getInstance().getSceneMode();
        layout.flashModeAdapter = sceneAdapter;
        sceneAdapter.setItems(layout.camera.availableModes);
        SceneAdapter adapter = layout.flashModeAdapter;
        adapter.callback = new ActionTask(11, layout);
        adapter.itemSelectListener = new SceneModeCallback(layout);
        RecyclerView rvScene = layout.binding.rvScene;
        rvScene.setLayoutManager(new GridLayoutManager(layout.getContext(), 4));
        layout.binding.rvScene.setAdapter(layout.flashModeAdapter);
        layout.binding.rvScene.setItemAnimator(null);
        // initialized is set before initGridAdapter and refreshTopBar run, though neither reads
        // it.
        layout.initialized = true;
        layout.initGridAdapter();
        layout.refreshTopBar();
        layout.updateTimerList();
        SettingsAdapter featureAdapter = layout.featureAdapter;
        // featureAdapter is assigned in the constructor, so this rebuild of the feature list runs
        // after construction has finished.
        if (featureAdapter != null) {
            List<Integer> features = layout.getFeatureDataList();
            ArrayList items = featureAdapter.items;
            items.clear();
            items.addAll(features);
            featureAdapter.notifyDataSetChanged();
        }
    }

    // Shows at most four items in the list and keeps it lined up with its anchor.
    public static void setRecyclerWidth(View anchor, RecyclerView recyclerView, GridIconAdapter adapter) {
        // Width formula: n = min(count, 4), width = iconSize*n + spacing*(n-1) +
        // 2*paddingHorizontal; for example with 6 items and iconSize 40, spacing 8, padding 12
        // that is 160 + 24 + 24 = 208. With no items the width is 0, padding included.
        int min = Math.min(adapter.getItemCount(), 4);
        int width;
        if (min <= 0) {
            width = 0;
        } else {
            float f = GridIconAdapter.iconSize * min;
            min--;
            // The icon and gap sum is truncated to int before the padding is added, so any
            // fractional part of the float product is dropped.
            width = (int) (f + min * GridIconAdapter.spacing) + GridIconAdapter.paddingHorizontal * 2;
        }
        ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
        params.width = width;
        recyclerView.setLayoutParams(params);
        // The adapter is attached after the width is set, and the centering task is posted so it
        // runs once the anchor is laid out, using the same computed width.
        adapter.attachTo(recyclerView);
        anchor.post(new CenterScrollTask(anchor, recyclerView, width));
    }

    public static void postLayoutRefresh(View anchor, View target) {
        // PreviewSwitchTask is posted on the anchor rather than run now, so it sees the anchor's
        // position after layout.
        anchor.post(new PreviewSwitchTask(1, target, anchor));
    }

    /**
     * Builds the feature ids in display order: 6 first for VIP or trial users in the listed modes,
     * then 0 and 1 always, 2 unless currentFunction is 5, 3 always, 4 unless video-like, CCD or
     * slow shutter, 5 only with a camera that has availableModes outside the excluded modes, and 7
     * last. A non-VIP user with no camera and no mode excluding 2 or 4 gets [0, 1, 2, 3, 4, 7].
     */
    private List<Integer> getFeatureDataList() {
        ArrayList<Integer> list = new ArrayList<>();
        if (VipManager.getInstance().isVip() || VipManager.getInstance().isTrial()) {
            FunctionMode modeInstance = FunctionMode.FunctionModeHolder.INSTANCE;
            if (FunctionMode.isIphoneMode() || FunctionMode.isCcdMode() || FunctionMode.isProMode()
                    || FunctionMode.currentFunction == 1 || FunctionMode.isFujiMode() || FunctionMode.isPanoramaMode()) {
                list.add(6);
            }
        }
        list.add(0);
        list.add(1);
        if (FunctionMode.currentFunction != 5) {
            list.add(2);
        }
        list.add(3);
        FunctionMode modeInstance = FunctionMode.FunctionModeHolder.INSTANCE;
        if (!modeInstance.isVideoOrOther() && !FunctionMode.isCcdMode() && !FunctionMode.isSlowShutterMode()) {
            list.add(4);
        }
        if (FunctionMode.currentFunction != 1 && !FunctionMode.isIphoneMode() && !FunctionMode.isCcdMode()
                && !FunctionMode.isProMode()) {
            CameraController current = this.camera;
            // Feature 5 needs the camera's availableModes list, so it never appears before a
            // camera is set.
            if (current != null && current.availableModes != null) {
                list.add(5);
            }
        }
        list.add(7);
        return list;
    }

    /**
     * Decides throughout the class whether video size and format controls are used instead of the
     * photo ones.
     */
    public static boolean isSimpleMode() {
        return FunctionMode.FunctionModeHolder.INSTANCE.isVideoOrOther() || FunctionMode.isTimelapseMode();
    }

    /**
     * Stores the mode under the front or back key, then maps it to a camera string: 1 flash_on, 2
     * flash_torch, 3 flash_auto, and any other value, 0 included, flash_off. With no camera
     * nothing is stored.
     */
    private void setSelectFlashMode(int mode) {
        CameraController current = this.camera;
        if (current == null) {
            return;
        }
        boolean front = current.isFrontCamera();
        String flashModeField = front ? "flashModeFront" : "flashModeBack";
        CameraSettings.getInstance().store.prefs.putInt(flashModeField, mode);
        CameraController target = this.camera;
        String flashMode = mode == 1 ? "flash_on" : mode == 2 ? "flash_torch" : mode == 3 ? "flash_auto" : "flash_off";
        // The camera is skipped only when its state is 2 and it is not recording. The saved
        // value and the icon are updated either way.
        if (target.state != 2 || target.isRecording()) {
            target.setFlashMode(flashMode, true);
        }
        // The icon is refreshed from the stored value, so it follows the choice even when the
        // camera call was skipped.
        updateFlashIcon();
    }

    /**
     * Writes the time-lapse size under the lens-specific key and notifies the activity only when
     * the value actually changes; with no camera it does nothing.
     */
    private void setSelectTLSize(int size) {
        if (camera != null) {
            if (CameraSettings.getInstance().getTimeLapseSize(camera.isFrontCamera()) != size) {
                boolean front = camera.isFrontCamera();
                String key = front ? "TLSizeFront" : "TLSizeBack";
                CameraSettings.getInstance().store.prefs.putInt(key, size);
                MainActivity activity = mainActivity;
                if (activity != null) {
                    activity.notifyCameraChanged();
                }
            }
        }
    }

    /**
     * Sets the size button's visibility for the mode, then picks the icon from videoSizeMap in
     * simple mode or photoSizeIcons otherwise; a size with no entry in the chosen map leaves the
     * current icon as it is.
     */
    public final void updateSizeIcon() {
        TopBarBinding viewBinding = binding;
        ImageView ivSize = viewBinding.ivSize;
        // 0 is VISIBLE and 8 is GONE. CCD mode (10) then overrides this to INVISIBLE (4), keeping
        // its space.
        ivSize.setVisibility(!FunctionMode.isPanoramaMode() && !FunctionMode.isTimelapseMode() ? 0 : 8);
        if (FunctionMode.isCcdMode()) {
            viewBinding.ivSize.setVisibility(INVISIBLE);
        }
        // Without a camera the lens is unknown, so only the visibility is updated.
        if (this.camera != null) {
            Integer iconRes;
            if (isSimpleMode()) {
                int videoSize = CameraSettings.getInstance().getVideoSizeMode(this.camera.isFrontCamera());
                iconRes = videoSizeMap.get(videoSize);
            } else {
                int photoSize = CameraSettings.getInstance().getPhotoSizeMode(this.camera.isFrontCamera());
                iconRes = photoSizeIcons.get(photoSize);
            }
            if (iconRes != null) {
                viewBinding.ivSize.setImageResource(iconRes);
            }
        }
    }

    /**
     * Rebuilds both size lists for the current lens. The photo list keeps each mode in
     * CameraSettings.sizeModes order whose entry in the activity's photo size map is a non-empty
     * list; the video list keeps each mode in videoSizeModes order whose entry is non-null. For
     * example, sizeModes [0, 1, 2, 3] with non-empty lists only for 0 and 2 gives [0, 2] and a
     * width for two icons.
     */
    public final void updateVideoMaxElements() {
        if (this.camera != null) {
            updateSizeIcon();
            CameraController current = this.camera;
            Map videoMap = null;
            if (current != null) {
                MainActivity activity = mainActivity;
                // The per-lens maps are chosen from the activity's own camera, so when that is
                // null neither list is rebuilt.
                CameraController activityCamera = activity.camera;
                Map photoMap;
                if (activityCamera == null) {
                    photoMap = null;
                } else if (activityCamera.isFrontCamera()) {
                    photoMap = activity.photoSizeMapFront;
                } else {
                    photoMap = activity.photoSizeMapBack;
                }
                if (photoMap != null) {
                    SelectableListAdapter adapter = photoSizeAdapter;
                    if (adapter != null) {
                        ArrayList<Integer> supported = new ArrayList<>();
                        for (int size : CameraSettings.sizeModes) {
                            List sizes = (List) photoMap.get(size);
                            if (sizes != null && !sizes.isEmpty()) {
                                supported.add(size);
                            }
                        }
                        adapter.setItems(supported);
                        // The selection is the stored mode for the lens and is set after the new
                        // items so the adapter draws it on the new list.
                        photoSizeAdapter.selected = CameraSettings.getInstance().getPhotoSizeMode(this.camera.isFrontCamera());
                        setRecyclerWidth(binding.ivSize, binding.rvPhotoSize, photoSizeAdapter);
                    }
                }
            }
            if (this.camera != null) {
                MainActivity activity = mainActivity;
                CameraController activityCamera = activity.camera;
                if (activityCamera != null) {
                    if (activityCamera.isFrontCamera()) {
                        videoMap = activity.videoSizeMapFront;
                    } else {
                        videoMap = activity.videoSizeMapBack;
                    }
                }
                if (videoMap != null) {
                    SelectableListAdapter adapter = videoSizeAdapter;
                    if (adapter != null) {
                        ArrayList<Integer> supported = new ArrayList<>();
                        for (int size : CameraSettings.videoSizeModes) {
                            if (videoMap.get(size) != null) {
                                supported.add(size);
                            }
                        }
                        adapter.setItems(supported);
                        videoSizeAdapter.selected = CameraSettings.getInstance().getVideoSizeMode(this.camera.isFrontCamera());
                        setRecyclerWidth(binding.ivSize, binding.rvVideoSize, videoSizeAdapter);
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the timer list from the activity's timer map for the current lens, in the fixed
     * order 3, 2, 1, 0 and keeping only keys with a non-null entry; a map holding only keys 0 and
     * 2 gives [2, 0]. Nothing changes if camera, activity, map or adapter is absent.
     */
    public final void updateTimerList() {
        if (camera != null) {
            MainActivity activity = mainActivity;
            if (activity != null) {
                CameraController activityCamera = activity.camera;
                Map delayMap;
                if (activityCamera == null) {
                    delayMap = null;
                } else if (activityCamera.isFrontCamera()) {
                    delayMap = activity.timerMapFront;
                } else {
                    delayMap = activity.timerMapBack;
                }
                if (delayMap != null) {
                    TimerAdapter adapter = timerAdapter;
                    if (adapter != null) {
                        // A new list replaces the adapter's items, so entries from an earlier lens
                        // never carry over.
                        adapter.items = new ArrayList<>();
                        Integer three = 3;
                        if (delayMap.get(three) != null) {
                            adapter.items.add(three);
                        }
                        if (delayMap.get(2) != null) {
                            adapter.items.add(2);
                        }
                        if (delayMap.get(1) != null) {
                            adapter.items.add(1);
                        }
                        if (delayMap.get(0) != null) {
                            adapter.items.add(0);
                        }
                        adapter.notifyDataSetChanged();
                        SelectableListAdapter selectable = timerAdapter;
                        // The selection comes from the stored time-lapse size for the lens.
                        selectable.selected = CameraSettings.getInstance().getTimeLapseSize(camera.isFrontCamera());
                    }
                }
            }
        }
    }

    // Logs the settings toggled while the more panel was open, then hides every panel.
    public final void reportStates() {
        // Events are compared only while the more panel is open, against the baseline showPanel
        // took when it opened; a key absent from the baseline logs nothing for that setting.
        if (isPanelVisible()) {
            HashMap<Integer, Boolean> map = featureStates;
            if (map != null) {
                // For each of the four settings an event is logged only when the current state
                // differs from the baseline, using one event name for on and another for off,
                // always with the same second argument.
                Boolean levelBefore = map.get(1);
                boolean levelOn = CameraSettings.getInstance().isStraightenEnabled();
                if (levelBefore != null && levelBefore.booleanValue() != levelOn) {
                    if (levelOn) {
                        Analytics.logEvent("\u6c34\u5e73\u4eea_\u6253\u5f00", "1.2");
                    } else {
                        Analytics.logEvent("\u6c34\u5e73\u4eea_\u5173\u95ed", "1.2");
                    }
                }
                Boolean countdownBefore = map.get(2);
                int countdown = CameraSettings.getInstance().getTimerMode();
                boolean touchOn = false;
                boolean countdownOn;
                // Any non-zero timer mode counts as on, matching the baseline stored in showPanel.
                if (countdown != 0) {
                    countdownOn = true;
                } else {
                    countdownOn = false;
                }
                if (countdownBefore != null && countdownBefore.booleanValue() != countdownOn) {
                    if (countdownOn) {
                        Analytics.logEvent("\u5012\u6570\u5b9a\u65f6_\u6253\u5f00", "1.2");
                    } else {
                        Analytics.logEvent("\u5012\u6570\u5b9a\u65f6_\u5173\u95ed", "1.2");
                    }
                }
                Boolean touchBefore = map.get(4);
                // Touch capture counts as on only for capture mode 2, the same test showPanel uses
                // for key 4.
                if (CameraSettings.getInstance().getCaptureMode() == 2) {
                    touchOn = true;
                }
                if (touchBefore != null && touchBefore.booleanValue() != touchOn) {
                    if (touchOn) {
                        Analytics.logEvent("\u89e6\u6478\u62cd\u6444_\u6253\u5f00", "1.2");
                    } else {
                        Analytics.logEvent("\u89e6\u6478\u62cd\u6444_\u5173\u95ed", "1.2");
                    }
                }
                Boolean soundBefore = map.get(3);
                boolean soundOn = CameraSettings.getInstance().isSoundEnabled();
                if (soundBefore != null && soundBefore.booleanValue() != soundOn) {
                    if (soundOn) {
                        Analytics.logEvent("\u5feb\u95e8\u58f0\u97f3_\u6253\u5f00", "1.2");
                    } else {
                        Analytics.logEvent("\u5feb\u95e8\u58f0\u97f3_\u5173\u95ed", "1.2");
                    }
                }
            }
        }
        // Grid events are checked only when the grid panel is open at closing time.
        if (binding.rlGridPanel.getVisibility() == VISIBLE) {
            int gridMode = CameraSettings.getInstance().getGridMode();
            // Modes 4 to 6 are folded into 3 so every golden-ratio variant logs the same event;
            // for example stored mode 5 is compared as 3, and if lastGridMode is 3 nothing is
            // logged.
            if (gridMode == 4 || gridMode == 5 || gridMode == 6) {
                gridMode = 3;
            }
            if (lastGridMode != gridMode) {
                if (gridMode == 0) {
                    Analytics.logEvent("\u7f51\u683c_\u5173\u95ed", "1.2");
                } else if (gridMode == 1) {
                    Analytics.logEvent("\u7f51\u683c_\u4e95", "1.2");
                } else if (gridMode == 2) {
                    Analytics.logEvent("\u7f51\u683c_phi3", "1.2");
                } else if (gridMode == 3) {
                    Analytics.logEvent("\u7f51\u683c_\u9ec4\u91d1\u6bd4\u4f8b", "1.2");
                }
            }
        }
        // Panels are made INVISIBLE, not GONE, so they keep their place in the layout.
        binding.rlFlashPanel.setVisibility(INVISIBLE);
        binding.rlPhotoSizePanel.setVisibility(INVISIBLE);
        binding.rlVideoSizePanel.setVisibility(INVISIBLE);
        binding.rlMorePanel.setVisibility(INVISIBLE);
        binding.rlGridPanel.setVisibility(INVISIBLE);
        binding.rlScenePanel.setVisibility(INVISIBLE);
        binding.vMask.setVisibility(INVISIBLE);
        // Runs after all panels are hidden, so the status hint can show again if low light is
        // enabled.
        updateRecordButton();
    }

    /**
     * Closes every panel through reportStates, then asks the activity to update and show its top
     * info view, reversing what showPanel hides.
     */
    public final void onMenuClosed() {
        reportStates();
        OnShowMenuListener listener = onShowMenuListener;
        if (listener != null) {
            SceneModeCallback callback = (SceneModeCallback) listener;
            MainActivity activity = (MainActivity) callback.target;
            activity.updateTopInfo();
            activity.binding.topInfoView.setTopInfoShow(true);
        }
    }

    /**
     * Each call discards the previous grid adapter and attaches a new one, then lets updateTopList
     * decide visibility and items.
     */
    public final void initGridAdapter() {
        MenuItemAdapter adapter = new MenuItemAdapter(getContext());
        gridModeAdapter = adapter;
        adapter.itemSelectListener = new BillingCallbacks(this);
        adapter.menuHost = new TaskResultCallback(this);
        binding.rvGridMode.setLayoutManager(new GridLayoutManager(getContext(), 4));
        binding.rvGridMode.setAdapter(gridModeAdapter);
        binding.rvGridMode.setItemAnimator(null);
        updateTopList();
    }

    /**
     * Creates fresh photo and video size adapters, attaches them to their lists, then fills them
     * through updateVideoMaxElements, which does nothing until a camera is set.
     */
    public final void initSizeAdapters() {
        FlashIconAdapter photoAdapter = new FlashIconAdapter();
        photoSizeAdapter = photoAdapter;
        photoAdapter.itemSelectListener = new TopBarCallback(this, 2);
        photoAdapter.attachTo(binding.rvPhotoSize);
        ResolutionIconAdapter videoAdapter = new ResolutionIconAdapter();
        videoSizeAdapter = videoAdapter;
        videoAdapter.itemSelectListener = new VideoSizeSelectListener(this);
        videoAdapter.attachTo(binding.rvVideoSize);
        updateVideoMaxElements();
    }

    /**
     * Only the more panel counts here; reportStates and showPanel use it to decide whether the
     * settings baseline is in use.
     */
    public final boolean isPanelVisible() {
        return binding.rlMorePanel.getVisibility() == VISIBLE;
    }

    /**
     * Returns true when any of the six panels (flash, photo size, video size, more, scene, grid)
     * is visible; the nested checks short-circuit on the first visible one and return the grid
     * panel's state only when none of the other five is.
     */
    public final boolean isAnyPanelVisible() {
        if (binding.rlFlashPanel.getVisibility() != VISIBLE) {
            if (binding.rlPhotoSizePanel.getVisibility() == VISIBLE) {
                return true;
            }
            if (binding.rlVideoSizePanel.getVisibility() == VISIBLE) {
                return true;
            }
            if (!isPanelVisible() && binding.rlScenePanel.getVisibility() != VISIBLE) {
                return binding.rlGridPanel.getVisibility() == VISIBLE;
            }
        }
        return true;
    }

    /**
     * Maps each grid button's id to the same mode updateGridSelection marks on it: none 0, 3x3 1,
     * phi 2, golden 1 to 4 give 3 to 6. Any other view is ignored.
     */
    public final void onGridModeClick(View view) {
        int gridMode;
        if (view.getId() == 2131296681) {
            gridMode = 0;
        } else if (view.getId() == 2131296676) {
            gridMode = 1;
        } else if (view.getId() == 2131296682) {
            gridMode = 2;
        } else if (view.getId() == 2131296677) {
            gridMode = 3;
        } else if (view.getId() == 2131296678) {
            gridMode = 4;
        } else if (view.getId() == 2131296679) {
            gridMode = 5;
        } else if (view.getId() == 2131296680) {
            gridMode = 6;
        } else {
            gridMode = -1;
        }
        if (gridMode == -1) {
            return;
        }
        setSelectGridMode(gridMode);
    }

    /**
     * Sets the tip text first so TipAnimator shows the new message.
     */
    public final void showToast(int resId) {
        binding.tvTip.setText(resId);
        TipAnimator.show(binding.tvTip);
    }

    /**
     * Does nothing for a null panel. The settings baseline is taken only if the more panel is not
     * already open, so switching panels while it is open keeps the first baseline. reportStates
     * then logs and hides every panel, which is why the mask and requested panel are made visible
     * after it.
     */
    public final void showPanel(View panel) {
        if (panel != null) {
            if (!isPanelVisible()) {
                HashMap<Integer, Boolean> map = featureStates;
                map.clear();
                map.put(1, CameraSettings.getInstance().isStraightenEnabled());
                map.put(2, CameraSettings.getInstance().getTimerMode() != 0);
                map.put(4, CameraSettings.getInstance().getCaptureMode() == 2);
                map.put(3, CameraSettings.getInstance().isSoundEnabled());
            }
            mainActivity.hideSubMenus();
            reportStates();
            binding.vMask.setVisibility(VISIBLE);
            panel.setVisibility(VISIBLE);
            // Runs after the panel is shown, so isAnyPanelVisible is true and the status hint is
            // hidden.
            updateRecordButton();
            OnShowMenuListener listener = onShowMenuListener;
            if (listener != null) {
                SceneModeCallback callback = (SceneModeCallback) listener;
                MainActivity activity = (MainActivity) callback.target;
                activity.updateTopInfo();
                activity.binding.topInfoView.setTopInfoShow(false);
            }
        }
    }

    /**
     * Looks up the resolution string for the stored video size in the activity's map for the
     * current lens and saves it for the current lens's camera id, 0 when no lens is set, then
     * updates the activity's video quality. If the map or its entry is absent nothing is saved.
     */
    public final void applyVideoSize() {
        if (mainActivity != null && this.camera != null) {
            int videoSize = CameraSettings.getInstance().getVideoSizeMode(this.camera.isFrontCamera());
            MainActivity activity = mainActivity;
            CameraController activityCamera = activity.camera;
            Map videoMap;
            if (activityCamera == null) {
                videoMap = null;
            } else if (activityCamera.isFrontCamera()) {
                videoMap = activity.videoSizeMapFront;
            } else {
                videoMap = activity.videoSizeMapBack;
            }
            if (videoMap != null) {
                String resolution = (String) videoMap.get(videoSize);
                if (resolution != null) {
                    CameraSettings settings = CameraSettings.getInstance();
                    CameraController current = this.camera;
                    int cameraId = current.currentLens == null ? 0 : current.currentLens.cameraId;
                    settings.setCameraSetting(cameraId, resolution);
                    mainActivity.updateVideoQuality(false);
                }
            }
        }
    }

    /**
     * CCD mode (10) makes the switch INVISIBLE. iPhone (11) and pro hide it (GONE). Otherwise it is
     * visible unless a Camera1Controller lens is in video mode. With no camera or lens, visibility
     * stays as it was.
     */
    public final void updateCornerButton() {
        FunctionMode modeInstance = FunctionMode.FunctionModeHolder.INSTANCE;
        if (FunctionMode.isCcdMode()) {
            binding.ivLensSwitch.setVisibility(INVISIBLE);
            return;
        }
        boolean portrait = FunctionMode.isIphoneMode();
        int gone = 8;
        if (!portrait && !FunctionMode.isProMode()) {
            CameraController current = this.camera;
            if (current != null && current.currentLens != null) {
                // A Camera1Controller lens hides the switch only in video-like modes; every other
                // lens type keeps it visible.
                binding.ivLensSwitch.setVisibility(!(this.camera.currentLens instanceof Camera1Controller)
                        || !modeInstance.isVideoOrOther() ? 0 : gone);
            }
            return;
        }
        binding.ivLensSwitch.setVisibility(GONE);
    }

    public final void updateFlashIcon() {
        TopBarBinding viewBinding = binding;
        FunctionMode modeInstance = FunctionMode.FunctionModeHolder.INSTANCE;
        // With camera null the back lens is assumed. A front lens in video or slow shutter hides
        // the button.
        if (FunctionMode.isCcdMode()) {
            viewBinding.ivFlash.setVisibility(INVISIBLE);
            return;
        }
        CameraController current = this.camera;
        boolean front;
        if (current != null && current.isFrontCamera()) {
            front = true;
        } else {
            front = false;
        }
        if (front && (modeInstance.isVideoOrOther() || FunctionMode.isSlowShutterMode())) {
            viewBinding.ivFlash.setVisibility(GONE);
            return;
        }
        viewBinding.ivFlash.setVisibility(VISIBLE);
        // Stored modes 0 to 3 each get their own icon; any other value leaves the icon as it was
        // while still showing the button.
        int flashMode = CameraSettings.getInstance().getFlashMode(front);
        if (flashMode == 0) {
            viewBinding.ivFlash.setImageResource(2131230919);
            return;
        }
        if (flashMode == 1) {
            viewBinding.ivFlash.setImageResource(2131230921);
            return;
        }
        if (flashMode == 2) {
            viewBinding.ivFlash.setImageResource(2131230924);
            return;
        }
        if (flashMode == 3) {
            viewBinding.ivFlash.setImageResource(2131230922);
        }
    }

    /**
     * The format row is gone in time-lapse mode; otherwise the photo and video format rows swap
     * using INVISIBLE, so whichever is hidden keeps its space. The adapter null checks are needed
     * because the constructor calls this before toolAdapter and filterAdapter are assigned.
     */
    public final void updateModeViews() {
        TopBarBinding viewBinding = binding;
        View rlFormat = viewBinding.rlFormat;
        rlFormat.setVisibility(FunctionMode.isTimelapseMode() ? 8 : 0);
        viewBinding.llPhotoFormat.setVisibility(isSimpleMode() ? 4 : 0);
        viewBinding.llVideoFormat.setVisibility(!isSimpleMode() ? 4 : 0);
        SelectableListAdapter tool = this.toolAdapter;
        if (tool != null) {
            tool.select(CameraSettings.getInstance().getPhotoFormat(), true);
        }
        SelectableListAdapter filter = this.filterAdapter;
        if (filter != null) {
            filter.select(CameraSettings.getInstance().getVideoFormat(), true);
        }
    }

    public void setOnShowMenuListener(OnShowMenuListener listener) {
        onShowMenuListener = listener;
    }

    /**
     * Choosing the mode already stored does nothing; otherwise the mode is saved, the grid buttons
     * are re-marked and the activity's grid overlay redraws, which requires mainActivity to be
     * set.
     */
    public void setSelectGridMode(int gridMode) {
        if (CameraSettings.getInstance().getGridMode() == gridMode) {
            return;
        }
        CameraSettings.getInstance().store.prefs.putInt("gridMode", gridMode);
        updateGridSelection();
        mainActivity.cameraHelper.gridOverlay.refresh();
    }

    /**
     * Requires camera to be set. The size is stored under the lens-specific key only when it
     * changes, then the icon is refreshed and the activity is told the camera setup changed.
     */
    public void setSelectPhotoSize(int size) {
        if (CameraSettings.getInstance().getPhotoSizeMode(camera.isFrontCamera()) != size) {
            boolean front = camera.isFrontCamera();
            String key = front ? "photoSizeFront" : "photoSizeBack";
            CameraSettings.getInstance().store.prefs.putInt(key, size);
            updateSizeIcon();
            MainActivity activity = mainActivity;
            if (activity != null) {
                activity.notifyCameraChanged();
            }
        }
    }

    /**
     * Requires camera to be set. On a change the size is stored through CameraSettings, the icon
     * refreshed, the matching resolution pushed by applyVideoSize and the video format list
     * reloaded for the current lens.
     */
    public void setSelectVideoSize(int size) {
        if (CameraSettings.getInstance().getVideoSizeMode(this.camera.isFrontCamera()) != size) {
            CameraSettings.getInstance().setVideoSize(size, this.camera.isFrontCamera());
            updateSizeIcon();
            applyVideoSize();
            CameraController current = this.camera;
            if (current != null) {
                this.filterAdapter.loadFormats(current.isFrontCamera());
            }
        }
    }

    /**
     * Marks exactly one grid button for stored modes 0 to 6 and none for any other value, then
     * asks the feature grid to select value 0 when it exists.
     */
    public final void updateGridSelection() {
        int gridMode = CameraSettings.getInstance().getGridMode();
        binding.ivGridNone.setSelected(gridMode == 0);
        binding.ivGrid3x3.setSelected(gridMode == 1);
        binding.ivGridPhi.setSelected(gridMode == 2);
        binding.ivGridGolden1.setSelected(gridMode == 3);
        binding.ivGridGolden2.setSelected(gridMode == 4);
        binding.ivGridGolden3.setSelected(gridMode == 5);
        binding.ivGridGolden4.setSelected(gridMode == 6);
        SettingsAdapter settings = this.featureAdapter;
        if (settings != null) {
            settings.selectValue(0);
        }
    }

    public final void updateFocusView() {
        View llModeOption = binding.llModeOption;
        // The mode option row (HDR effect) is only shown in HDR mode (9).
        llModeOption.setVisibility(FunctionMode.isHdrMode() ? 0 : 8);
        SelectableListAdapter focus = focusAdapter;
        if (focus != null) {
            focus.select(CameraSettings.getInstance().getHdrEffect(), true);
        }
    }

    /**
     * The status hint shows only when low light is enabled and no panel is open; either condition
     * failing makes it INVISIBLE.
     */
    public final void updateRecordButton() {
        boolean hidden = !CameraSettings.getInstance().isLowLightEnabled() || isAnyPanelVisible();
        binding.llStatusHint.setVisibility(hidden ? INVISIBLE : VISIBLE);
    }

    /**
     * Full refresh after a lens or mode change: flash choices and icon when a camera is set, then
     * sizes, mode views, lens switch, video resolution and formats, and finally re-posts every
     * arrow alignment because icon visibility may have changed the anchors' positions.
     */
    public final void refreshTopBar() {
        IconResourceMap flashAdapter = aspectRatioAdapter;
        TopBarBinding viewBinding = binding;
        CameraController current = this.camera;
        if (current != null) {
            if (flashAdapter != null) {
                boolean videoLike = FunctionMode.FunctionModeHolder.INSTANCE.isVideoOrOther() || FunctionMode.isSlowShutterMode();
                // Flash choices use the mapping from setSelectFlashMode (1 on, 2 torch, 3 auto, 0
                // off). A front lens gets {0,1}, a back lens in video or slow shutter gets {0,2},
                // and otherwise all four.
                flashAdapter.setItems(Arrays.asList(current.isFrontCamera() ? new Integer[]{0, 1}
                        : videoLike ? new Integer[]{0, 2}
                        : new Integer[]{0, 1, 2, 3}));
                // The selection is the stored flash mode for the current lens, using the same 0 to
                // 3 values as setSelectFlashMode.
                flashAdapter.selected = CameraSettings.getInstance().getFlashMode(this.camera.isFrontCamera());
                // The flash list is sized for its 2 or 4 choices, so a front lens gets a list two
                // icons wide.
                setRecyclerWidth(viewBinding.ivFlash, viewBinding.rvFlash, flashAdapter);
            }
            updateFlashIcon();
        }
        updateVideoMaxElements();
        refreshModeViews();
        updateCornerButton();
        if (this.camera != null) {
            // Re-applies the stored video resolution, since the lens, and with it the size map,
            // may have changed.
            applyVideoSize();
            this.filterAdapter.loadFormats(this.camera.isFrontCamera());
        }
        postLayoutRefresh(viewBinding.ivFlash, viewBinding.ivFlashArrow);
        postLayoutRefresh(viewBinding.ivMore, viewBinding.ivMoreArrow);
        postLayoutRefresh(viewBinding.ivMore, viewBinding.ivGridArrow);
        postLayoutRefresh(viewBinding.ivMore, viewBinding.ivSettingArrow);
        postLayoutRefresh(viewBinding.ivSize, viewBinding.ivPhotoSizeArrow);
        postLayoutRefresh(viewBinding.ivSize, viewBinding.ivVideoSizeArrow);
    }

    /**
     * Refreshes everything that depends on the function mode: the more button (INVISIBLE in CCD
     * mode), grid marks, format rows, time-lapse rows, timer list, HDR row, switch toggle, feature
     * list and, once its adapter exists, the processing-mode list.
     */
    public final void refreshModeViews() {
        TopBarBinding viewBinding = binding;
        ImageView ivMore = viewBinding.ivMore;
        ivMore.setVisibility(FunctionMode.isCcdMode() ? 4 : 0);
        updateGridSelection();
        updateModeViews();
        // Both time-lapse rows are shown only in time-lapse mode and are GONE otherwise.
        viewBinding.llTimeLapseFps.setVisibility(FunctionMode.isTimelapseMode() ? 0 : 8);
        viewBinding.llTimeLapseSize.setVisibility(!FunctionMode.isTimelapseMode() ? 8 : 0);
        updateTimerList();
        updateFocusView();
        updateTimerViews();
        SettingsAdapter settings = this.featureAdapter;
        if (settings != null) {
            List<Integer> features = getFeatureDataList();
            // Items are replaced in place on the adapter's own list and the whole list is redrawn.
            ArrayList items = settings.items;
            items.clear();
            items.addAll(features);
            settings.notifyDataSetChanged();
        }
        if (gridModeAdapter != null) {
            updateTopList();
        }
    }

    /**
     * When the row is shown and an activity is set, the processing-mode items are 0 always, 1 if
     * the activity supports the front camera, 2 unless DRO is supported with photo format 2, and 4
     * and 5 only when currentFunction is 1 and the activity's camera supports HDR or low light.
     * With front support and no DRO that gives [0, 1, 2].
     */
    public final void updateTopList() {
        boolean hidden;
        // The list is hidden in video, time lapse, Fuji, slow shutter, HDR, CCD and
        // pro modes.
        if (!isSimpleMode()) {
            if (!FunctionMode.isFujiMode() && !FunctionMode.isSlowShutterMode() && !FunctionMode.isHdrMode()
                    && !FunctionMode.isCcdMode() && !FunctionMode.isProMode()) {
                hidden = false;
            } else {
                hidden = true;
            }
        } else {
            hidden = true;
        }
        binding.llProcessingMode.setVisibility(hidden ? GONE : VISIBLE);
        if (mainActivity != null && !hidden) {
            ArrayList<Integer> list = new ArrayList<>();
            list.add(0);
            if (mainActivity.supportsFrontCamera()) {
                list.add(1);
            }
            if (mainActivity.cameraHelper.isSupported(CameraHelper.Feature.DRO)) {
                if (CameraSettings.getInstance().getPhotoFormat() != 2) {
                    list.add(2);
                }
            } else {
                list.add(2);
            }
            if (FunctionMode.currentFunction == 1) {
                MainActivity activity = mainActivity;
                // activity.camera is dereferenced here without a check, so this branch needs the
                // activity's camera set.
                if (activity.camera.supportsHdr) {
                    list.add(4);
                }
                MainActivity activity2 = mainActivity;
                if (activity2.camera.supportsLowLight) {
                    list.add(5);
                }
            }
            this.gridModeAdapter.setItems(list);
            SelectableListAdapter adapter = this.gridModeAdapter;
            // AEB and AFB (4, 5) are kept under "photoModePro" only; the list shows them picked.
            int picked = CameraSettings.preferences.getInt("photoModePro", CameraSettings.getInstance().getPhotoMode());
            // If the value under photoModePro is not among the current items, the plain photo mode
            // is selected instead; for example a stored 4 with items [0, 1, 2] falls back to
            // getPhotoMode().
            adapter.selected = list.contains(picked) ? picked : CameraSettings.getInstance().getPhotoMode();
        }
    }

    /**
     * The switch row appears in HDR mode or when low light is enabled and is GONE otherwise; when
     * shown, the toggle is marked from the matching preview-before-save setting.
     */
    public final void updateTimerViews() {
        TopBarBinding viewBinding = binding;
        boolean longExposure = FunctionMode.isHdrMode();
        boolean lowLight = CameraSettings.getInstance().isLowLightEnabled();
        boolean shown = longExposure || lowLight;
        viewBinding.rlSwitchOption.setVisibility(shown ? VISIBLE : GONE);
        if (shown) {
            // HDR mode takes precedence over low light for the toggle's selected state.
            if (longExposure) {
                ImageView ivSwitchOption = viewBinding.ivSwitchOption;
                ivSwitchOption.setSelected(CameraSettings.getInstance().isHdrPreviewBeforeSave());
                return;
            }
            ImageView ivSwitchOption = viewBinding.ivSwitchOption;
            ivSwitchOption.setSelected(CameraSettings.getInstance().isLowLightPreviewBeforeSave());
        }
    }

    /**
     * Declares no methods; this class only uses an instance by casting it to SceneModeCallback.
     */
    public interface OnShowMenuListener {
    }
}
