/*
 * Inflates the edit page's bottom panel layout into this FrameLayout, checks that each required
 * child view exists, and packs the found views into an EditPageBottomPanelBinding held in the
 * final binding field. The lookups run as one else-if chain, so a view is searched only after
 * every earlier one was found. The first absent id stops construction with a NullPointerException
 * that carries its resource name. Once the binding is built, ButterKnife.bind runs with this view
 * as both target and source.
 */
package com.prilaren.zendavo.edit.bottompanel;

import androidx.viewbinding.ViewBindings;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import app.screen.EditPageBottomPanelBinding;
import app.ui.adjust.AdjustAdapter;
import app.ui.adjust.PivotSeekbarAdapter;
import edit.adjust.AdjustSession;

import com.prilaren.zendavo.edit.bottompanel.hsl.EditAdjustHslPanelLayout;
import com.prilaren.zendavo.view.RadiusRelativeLayout;
import com.risingcabbage.hd.camera.R;

public class EditPageBottomPanel extends FrameLayout {

    public AdjustSession editService;
    public AdjustAdapter hslPanel;
    public PivotSeekbarAdapter panelState;
    public final EditPageBottomPanelBinding binding;

    public EditPageBottomPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_edit_page_bottom_panel, this);

        // Required child views are looked up in layout order; the first missing one is reported.
        EditAdjustHslPanelLayout hslPanel = null;
        RadiusRelativeLayout multipleLayout = null;
        RecyclerView rvEditFeature = null;
        RecyclerView rvMultiple = null;
        View clickMask = null;
        View newFeatureTip = null;
        int missingId = 0;
        // The edit-feature container is only checked for presence; its reference is neither kept
        // nor passed to the binding.
        if ((RadiusRelativeLayout) ViewBindings.findChildViewById(this, R.id.rl_edit_feature) == null) {
            missingId = R.id.rl_edit_feature;
        } else if ((hslPanel = (EditAdjustHslPanelLayout) ViewBindings.findChildViewById(this, R.id.rl_hsl_panel)) == null) {
            missingId = R.id.rl_hsl_panel;
        } else if ((multipleLayout = (RadiusRelativeLayout) ViewBindings.findChildViewById(this, R.id.rl_multiple)) == null) {
            missingId = R.id.rl_multiple;
        } else if ((rvEditFeature = (RecyclerView) ViewBindings.findChildViewById(this, R.id.rv_edit_feature)) == null) {
            missingId = R.id.rv_edit_feature;
        } else if ((rvMultiple = (RecyclerView) ViewBindings.findChildViewById(this, R.id.rv_multiple)) == null) {
            missingId = R.id.rv_multiple;
        } else if ((clickMask = ViewBindings.findChildViewById(this, R.id.v_edit_click_mask)) == null) {
            missingId = R.id.v_edit_click_mask;
        } else if ((newFeatureTip = ViewBindings.findChildViewById(this, R.id.iv_new_feature_tip)) == null) {
            missingId = R.id.iv_new_feature_tip;
        }
        // missingId stays 0 only when every lookup in the chain succeeded, because each branch
        // sets it to the id that failed.
        if (missingId != 0) {
            String resourceName = getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // The local hslPanel is the layout found under rl_hsl_panel and goes only into the
        // binding; it shadows the AdjustAdapter field of the same name and does not set it. Note
        // the argument order: the new-feature tip is passed before the click mask.
        this.binding = new EditPageBottomPanelBinding(this, hslPanel, multipleLayout, rvEditFeature, rvMultiple, newFeatureTip, clickMask);
        ButterKnife.bind(this, this);
    }

}
