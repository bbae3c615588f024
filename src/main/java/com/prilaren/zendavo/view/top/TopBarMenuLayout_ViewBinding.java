/*
 * Wires the top bar's clickable views to TopBarMenuLayout as a butterknife Unbinder. The
 * constructor looks up seventeen views by id under a root view, keeps each in a field, and
 * attaches a listener object that forwards clicks to one of eleven layout methods. The seven grid
 * buttons all share onClickIvMenuGrid and receive the clicked view. unbind undoes this wiring view
 * by view, in the same order, so the binding must be constructed before unbind is called.
 */
package com.prilaren.zendavo.view.top;

import android.view.View;

import butterknife.Unbinder;

import com.risingcabbage.hd.camera.R;

import binding.Utils;

public class TopBarMenuLayout_ViewBinding implements Unbinder {

    /**
     * These hold the same views the listeners are attached to, so unbind can detach the listeners
     * without searching the tree again.
     */
    public View flashView;
    public View sizeView;
    public View moreView;
    public View photoModeTutorialView;
    public View menuGridCloseView;
    public View menuGridNoneView;
    public View menuGridG33View;
    public View menuGridPhi33View;
    public View menuGridGolden1View;
    public View menuGridGolden2View;
    public View menuGridGolden3View;
    public View menuGridGolden4View;
    public View switchPreviewView;
    public View lowLightCloseView;
    public View filterView;
    public View settingView;
    public View clickMaskView;

    /**
     * Each view is looked up and given its listener before the next one is handled; every listener
     * holds the layout passed in here, and each view gets its own listener instance.
     */
    public TopBarMenuLayout_ViewBinding(TopBarMenuLayout layout, View view) {
        // The string names the layout method this view's clicks reach; it is passed to Utils and
        // takes no part in the click routing.
        this.flashView = Utils.findRequiredView(view, R.id.iv_flash, "method 'onClickIvFlash'");
        this.flashView.setOnClickListener(new ClickFlashListener(layout));
        this.sizeView = Utils.findRequiredView(view, R.id.iv_size, "method 'onClickIvSize'");
        this.sizeView.setOnClickListener(new ClickSizeListener(layout));
        this.moreView = Utils.findRequiredView(view, R.id.iv_more, "method 'onClickIvMore'");
        this.moreView.setOnClickListener(new ClickMoreListener(layout));
        this.photoModeTutorialView = Utils.findRequiredView(view, R.id.iv_photo_mode_tutorial, "method 'onClickIvPhotoModeTutorial'");
        this.photoModeTutorialView.setOnClickListener(new ClickPhotoModeTutorialListener(layout));
        this.menuGridCloseView = Utils.findRequiredView(view, R.id.iv_menu_grid_close, "method 'onClickIvMenuGridClose'");
        this.menuGridCloseView.setOnClickListener(new ClickMenuGridCloseListener(layout));
        // The none, g33, phi33 and golden1 to golden4 ids all route to onClickIvMenuGrid; only the
        // clicked view passed through tells the grid choices apart.
        this.menuGridNoneView = Utils.findRequiredView(view, R.id.iv_menu_grid_none, "method 'onClickIvMenuGrid'");
        this.menuGridNoneView.setOnClickListener(new ClickMenuGridNoneListener(layout));
        this.menuGridG33View = Utils.findRequiredView(view, R.id.iv_menu_grid_g33, "method 'onClickIvMenuGrid'");
        this.menuGridG33View.setOnClickListener(new ClickMenuGridG33Listener(layout));
        this.menuGridPhi33View = Utils.findRequiredView(view, R.id.iv_menu_grid_phi33, "method 'onClickIvMenuGrid'");
        this.menuGridPhi33View.setOnClickListener(new ClickMenuGridPhi33Listener(layout));
        this.menuGridGolden1View = Utils.findRequiredView(view, R.id.iv_menu_grid_golden1, "method 'onClickIvMenuGrid'");
        this.menuGridGolden1View.setOnClickListener(new ClickMenuGridGolden1Listener(layout));
        this.menuGridGolden2View = Utils.findRequiredView(view, R.id.iv_menu_grid_golden2, "method 'onClickIvMenuGrid'");
        this.menuGridGolden2View.setOnClickListener(new ClickMenuGridGolden2Listener(layout));
        this.menuGridGolden3View = Utils.findRequiredView(view, R.id.iv_menu_grid_golden3, "method 'onClickIvMenuGrid'");
        this.menuGridGolden3View.setOnClickListener(new ClickMenuGridGolden3Listener(layout));
        this.menuGridGolden4View = Utils.findRequiredView(view, R.id.iv_menu_grid_golden4, "method 'onClickIvMenuGrid'");
        this.menuGridGolden4View.setOnClickListener(new ClickMenuGridGolden4Listener(layout));
        this.switchPreviewView = Utils.findRequiredView(view, R.id.iv_switch_preview, "method 'onClickIvSwitchPreview'");
        this.switchPreviewView.setOnClickListener(new ClickSwitchPreviewListener(layout));
        this.lowLightCloseView = Utils.findRequiredView(view, R.id.iv_low_light_close, "method 'onClickIvLowLightClose'");
        this.lowLightCloseView.setOnClickListener(new ClickLowLightCloseListener(layout));
        this.filterView = Utils.findRequiredView(view, R.id.iv_filter, "method 'onClickIvFilter'");
        this.filterView.setOnClickListener(new ClickFilterListener(layout));
        this.settingView = Utils.findRequiredView(view, R.id.iv_setting, "method 'onClickIvSetting'");
        this.settingView.setOnClickListener(new ClickSettingListener(layout));
        // The click-mask view gets the same treatment as the buttons, and its clicks go to
        // onClickVClickMask.
        this.clickMaskView = Utils.findRequiredView(view, R.id.v_click_mask, "method 'onClickVClickMask'");
        this.clickMaskView.setOnClickListener(new ClickClickMaskListener(layout));
    }

    /**
     * Call once per binding: after it runs, every field is null, so a second call would throw
     * NullPointerException at the first setOnClickListener.
     */
    @Override
    public void unbind() {
        // The listener is cleared before the field is nulled, because the view holds the listener
        // and the listener holds the layout; clearing it drops the path from view to layout.
        this.flashView.setOnClickListener(null);
        this.flashView = null;
        this.sizeView.setOnClickListener(null);
        this.sizeView = null;
        this.moreView.setOnClickListener(null);
        this.moreView = null;
        this.photoModeTutorialView.setOnClickListener(null);
        this.photoModeTutorialView = null;
        this.menuGridCloseView.setOnClickListener(null);
        this.menuGridCloseView = null;
        // The grid views are detached one by one like the others, even though all seven point at
        // the same layout method.
        this.menuGridNoneView.setOnClickListener(null);
        this.menuGridNoneView = null;
        this.menuGridG33View.setOnClickListener(null);
        this.menuGridG33View = null;
        this.menuGridPhi33View.setOnClickListener(null);
        this.menuGridPhi33View = null;
        this.menuGridGolden1View.setOnClickListener(null);
        this.menuGridGolden1View = null;
        this.menuGridGolden2View.setOnClickListener(null);
        this.menuGridGolden2View = null;
        this.menuGridGolden3View.setOnClickListener(null);
        this.menuGridGolden3View = null;
        this.menuGridGolden4View.setOnClickListener(null);
        this.menuGridGolden4View = null;
        this.switchPreviewView.setOnClickListener(null);
        this.switchPreviewView = null;
        this.lowLightCloseView.setOnClickListener(null);
        this.lowLightCloseView = null;
        this.filterView.setOnClickListener(null);
        this.filterView = null;
        this.settingView.setOnClickListener(null);
        this.settingView = null;
        // The click mask is released last, matching its place as the last view set up in the
        // constructor.
        this.clickMaskView.setOnClickListener(null);
        this.clickMaskView = null;
    }
}
