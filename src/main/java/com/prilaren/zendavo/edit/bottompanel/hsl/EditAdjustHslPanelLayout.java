/*
 * Builds the HSL adjustment panel: a row of eight selectable colour items and three PivotSeekbar
 * sliders, each with a value label. Construction inflates the layout, verifies every required
 * child, wraps the colour list and sliders in a TripleSeekbarBinding, and lets ButterKnife fill
 * the slider and label lists. Picking a colour item in the HslColorAdapter calls applyColorItem.
 * That method repaints the three slider tracks from the item's palette and moves each slider and
 * label to the item's stored HSL fractions. Each slider also gets an HslSeekBarListener that holds
 * this panel and the slider's list index.
 */
package com.prilaren.zendavo.edit.bottompanel.hsl;

import androidx.viewbinding.ViewBindings;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindViews;
import butterknife.ButterKnife;

import edit.adjust.AdjustSession;
import app.hsl.HslColorAdapter;
import app.hsl.HslColorItem;
import app.hsl.HslPalette;
import app.hsl.HslSeekBarListener;
import app.ui.binding.TripleSeekbarBinding;

import com.prilaren.zendavo.view.PivotSeekbar;
import com.prilaren.zendavo.view.RadiusRelativeLayout;
import com.prilaren.zendavo.view.textview.AppUIBoldTextView;
import com.prilaren.zendavo.view.textview.AppUIMediumTextView;
import com.risingcabbage.hd.camera.R;

import java.util.ArrayList;
import java.util.List;

public class EditAdjustHslPanelLayout extends RelativeLayout {

    public AdjustSession editService;

    /**
     * Index into colorItems of the item selected when the panel is created.
     */
    public static final int DEFAULT_INDEX = 0;

    /**
     * ButterKnife fills both lists in annotation order, so index i in sbHslList and in
     * tvHslValueList is the slider and label of the same row, in the id order h, s, l.
     * updateValueText and applyColorItem rely on this shared indexing.
     */
    @BindViews({R.id.sb_hsl_h, R.id.sb_hsl_s, R.id.sb_hsl_l})
    public List<PivotSeekbar> sbHslList;

    @BindViews({R.id.tv_hsl_h_value, R.id.tv_hsl_s_value, R.id.tv_hsl_l_value})
    public List<TextView> tvHslValueList;

    public final TripleSeekbarBinding binding;
    public HslColorAdapter colorAdapter;
    public final float[] hslValues = new float[8 * 3];
    public ArrayList<HslColorItem> colorItems;

    public EditAdjustHslPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_edit_adjust_hsl_panel, this);

        // Required child views are looked up in layout order; the first missing one is reported.
        RecyclerView rvHslColor = null;
        PivotSeekbar sbHslH = null;
        PivotSeekbar sbHslL = null;
        PivotSeekbar sbHslS = null;
        int missingId = 0;
        if ((RadiusRelativeLayout) ViewBindings.findChildViewById(this, R.id.rl_hsl) == null) {
            missingId = R.id.rl_hsl;
        } else if ((rvHslColor = (RecyclerView) ViewBindings.findChildViewById(this, R.id.rv_hsl_color)) == null) {
            missingId = R.id.rv_hsl_color;
        } else if ((sbHslH = (PivotSeekbar) ViewBindings.findChildViewById(this, R.id.sb_hsl_h)) == null) {
            missingId = R.id.sb_hsl_h;
        } else if ((sbHslL = (PivotSeekbar) ViewBindings.findChildViewById(this, R.id.sb_hsl_l)) == null) {
            missingId = R.id.sb_hsl_l;
        } else if ((sbHslS = (PivotSeekbar) ViewBindings.findChildViewById(this, R.id.sb_hsl_s)) == null) {
            missingId = R.id.sb_hsl_s;
        } else if ((AppUIBoldTextView) ViewBindings.findChildViewById(this, R.id.tv_hsl_h) == null) {
            missingId = R.id.tv_hsl_h;
        } else if ((AppUIMediumTextView) ViewBindings.findChildViewById(this, R.id.tv_hsl_h_value) == null) {
            missingId = R.id.tv_hsl_h_value;
        } else if ((AppUIBoldTextView) ViewBindings.findChildViewById(this, R.id.tv_hsl_l) == null) {
            missingId = R.id.tv_hsl_l;
        } else if ((AppUIMediumTextView) ViewBindings.findChildViewById(this, R.id.tv_hsl_l_value) == null) {
            missingId = R.id.tv_hsl_l_value;
        } else if ((AppUIBoldTextView) ViewBindings.findChildViewById(this, R.id.tv_hsl_s) == null) {
            missingId = R.id.tv_hsl_s;
        } else if ((AppUIMediumTextView) ViewBindings.findChildViewById(this, R.id.tv_hsl_s_value) == null) {
            missingId = R.id.tv_hsl_s_value;
        }
        if (missingId != 0) {
            String resourceName = getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // The sliders are passed to the binding in h, l, s order, while sbHslList holds them in h,
        // s, l order.
        this.binding = new TripleSeekbarBinding(rvHslColor, sbHslH, sbHslL, sbHslS);
        // This must run after inflation and before the loop below, because it fills sbHslList and
        // tvHslValueList, which the loop and every later call read.
        ButterKnife.bind(this, this);

        // Eight items, each made of a swatch colour and an HslPalette built from three string
        // arrays of three, two and three colour strings; these arrays supply the slider track
        // gradients.
        ArrayList<HslColorItem> colorItems = new ArrayList<>();
        colorItems.add(new HslColorItem(Color.parseColor("#ffff0000"), new HslPalette(
                new String[]{"#ff8f0d4d", "#ff9e0b0b", "#ff904d0e"},
                new String[]{"#ff8d8d8d", "#ff9e0b0b"},
                new String[]{"#ff1b1b1b", "#ff9e0b0b", "#ff8d8d8d"})));

        colorItems.add(new HslColorItem(Color.parseColor("#ffff8000"), new HslPalette(
                new String[]{"#ff9e0b0b", "#ff8f4e0d", "#ff894806"},
                new String[]{"#ff8d8d8d", "#ff8f4e0d"},
                new String[]{"#ff1b1b1b", "#ff8f4e0d", "#ff8d8d8d"})));

        colorItems.add(new HslColorItem(Color.parseColor("#ffffff00"), new HslPalette(
                new String[]{"#ff8f4e0d", "#ff9b900c", "#ff48960d"},
                new String[]{"#ff8d8d8d", "#ff9b900c"},
                new String[]{"#ff1b1b1b", "#ff9b900c", "#ff8d8d8d"})));

        colorItems.add(new HslColorItem(Color.parseColor("#ff00ff00"), new HslPalette(
                new String[]{"#ff9b900c", "#ff43920e", "#ff0e9165"},
                new String[]{"#ff8d8d8d", "#ff43920e"},
                new String[]{"#ff1b1b1b", "#ff43920e", "#ff8d8d8d"})));

        colorItems.add(new HslColorItem(Color.parseColor("#ff00ffff"), new HslPalette(
                new String[]{"#ff43920e", "#ff0c9066", "#ff0d2492"},
                new String[]{"#ff8d8d8d", "#ff0c9066"},
                new String[]{"#ff1b1b1b", "#ff0c9066", "#ff8d8d8d"})));

        colorItems.add(new HslColorItem(Color.parseColor("#ff2462AF"), new HslPalette(
                new String[]{"#ff0c9066", "#ff0e2392", "#ff5a0e92"},
                new String[]{"#ff8d8d8d", "#ff0e2392"},
                new String[]{"#ff1b1b1b", "#ff0e2392", "#ff8d8d8d"})));

        colorItems.add(new HslColorItem(Color.parseColor("#ff8000ff"), new HslPalette(
                new String[]{"#ff0e2392", "#ff5a0d8e", "#ff8f0d4f"},
                new String[]{"#ff8d8d8d", "#ff5a0d8e"},
                new String[]{"#ff1b1b1b", "#ff5a0d8e", "#ff8d8d8d"})));

        colorItems.add(new HslColorItem(Color.parseColor("#ffff00ff"), new HslPalette(
                new String[]{"#ff5a0d8e", "#ff900d4d", "#ffa20a0a"},
                new String[]{"#ff8d8d8d", "#ff900d4d"},
                new String[]{"#ff1b1b1b", "#ff900d4d", "#ff8d8d8d"})));

        this.colorItems = colorItems;
        colorAdapter = new HslColorAdapter();
        colorAdapter.setItems(colorItems);
        colorAdapter.attachTo(rvHslColor);
        // Any selection made through the adapter goes to applyColorItem, which updates the tracks,
        // sliders and labels for the chosen item.
        this.colorAdapter.listener = (pos, item) -> applyColorItem(item);
        colorAdapter.setSelectedItem(colorItems.get(DEFAULT_INDEX), true);
        // All three sliders get the same setup: maxValue 200 with the pivot at 100, so the middle
        // of the track reads 0 in updateValueText. The listener captures the slider's position in
        // sbHslList.
        for (PivotSeekbar sb : sbHslList) {
            final int index = sbHslList.indexOf(sb);
            sb.maxValue = 200;
            sb.setPivotProgressAndInvalid(100.0F);
            sb.setPivotColor(Color.TRANSPARENT);
            sb.setProgressColor(Color.TRANSPARENT);
            sb.setValue(50.0);
            sb.setOnSeekBarChangeListener(new HslSeekBarListener(this, index));
        }
    }

    /**
     * Shows the slider's offset from the pivot at 100, rounded to a whole number: progress 150
     * gives 50, 100 gives 0 and 0 gives -100. index must be a valid position in tvHslValueList,
     * from 0 to 2.
     */
    public final void updateValueText(int index, float progress) {
        final int value = Math.round(progress - 100);
        tvHslValueList.get(index).setText(String.valueOf(value));
    }

    /**
     * Each stored fraction is scaled by that slider's getMax(). If getMax() returns 200, a stored
     * 0.75 becomes progress 150 and a label of 50. The item's hsl array must be no longer than
     * sbHslList, or get(i) throws.
     */
    public final void applyColorItem(HslColorItem colorItem) {
        binding.firstSeekbar.setHslBackground(colorItem.palette.hueColors);
        binding.thirdSeekbar.setHslBackground(colorItem.palette.saturationColors);
        binding.secondSeekbar.setHslBackground(colorItem.palette.luminanceColors);
        float[] hsl = colorItem.hsl;
        for (int i = 0; i < hsl.length; i++) {
            PivotSeekbar sb = sbHslList.get(i);
            float progress = hsl[i] * sb.getMax();
            sb.setProgress(progress);
            updateValueText(i, progress);
        }
    }

    /**
     * Replaces the session reference kept in editService; nothing else in the panel changes.
     */
    public void setEditServiceState(AdjustSession editService) {
        this.editService = editService;
    }
}
