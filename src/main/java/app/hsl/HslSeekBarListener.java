/*
 * Reacts to one of the HSL panel's seek bars, identified by index. Each change updates that bar's
 * value text and copies all three bars into the selected color item. It then rebuilds the panel's
 * flat hslValues array from every item and passes it to the render args before redrawing the
 * selected row. The start and stop of a drag bracket the edit in the panel's AdjustSession.
 */
package app.hsl;

import com.prilaren.kolorofilter.egl.renderer.args.AdjustRenderArgs;
import com.prilaren.zendavo.edit.bottompanel.hsl.EditAdjustHslPanelLayout;
import com.prilaren.zendavo.view.PivotSeekbar;

import app.camera.support.FeedbackHelper;
import edit.adjust.AdjustSession;
import edit.adjust.AdjustRanges;

public final class HslSeekBarListener implements PivotSeekbar.SeekListener {
    
    public final EditAdjustHslPanelLayout panel;
    public final int index;
    
    public HslSeekBarListener(EditAdjustHslPanelLayout panel, int index) {
        this.panel = panel;
        this.index = index;
    }
    
    @Override
    public void onStartTracking() {
        panel.editService.trackAdjust(null);
    }
    
    @Override
    public void onStopTracking() {
        panel.editService.logged = false;
        AdjustRanges.postUpdateUi();
    }
    
    @Override
    public void onProgressChanged(PivotSeekbar pivotSeekBar, float progress) {
        // Math.round(progress - 100) is 0 for progress in [99.5, 100.5), e.g. 100.3, so feedback
        // fires as the thumb passes 100.
        if (Math.round(progress - 100) == 0) {
            FeedbackHelper.show();
        }
        panel.updateValueText(index, progress);
        // Without a color adapter the value text still updates, but nothing is written.
        if (panel.colorAdapter == null) {
            return;
        }
        HslColorItem item = panel.colorAdapter.selectedItem;
        if (item != null) {
            // Each channel is the bar's progress divided by its max. Hue comes from firstSeekbar,
            // saturation from thirdSeekbar and luminance from secondSeekbar.
            float hue = panel.binding.firstSeekbar.getProgress() / panel.binding.firstSeekbar.getMax();
            float saturation = panel.binding.thirdSeekbar.getProgress() / panel.binding.thirdSeekbar.getMax();
            float luminance = panel.binding.secondSeekbar.getProgress() / panel.binding.secondSeekbar.getMax();
            item.hsl[0] = hue;
            item.hsl[1] = saturation;
            item.hsl[2] = luminance;
            
            // hslValues holds three floats per item in list order, so item 2 fills indices 6, 7
            // and 8. The array must hold at least three times colorItems.size() values.
            for (int i = 0; i < panel.colorItems.size(); i++) {
                HslColorItem hslColorItem = panel.colorItems.get(i);
                panel.hslValues[i * 3] = hslColorItem.hsl[0];
                panel.hslValues[i * 3 + 1] = hslColorItem.hsl[1];
                panel.hslValues[i * 3 + 2] = hslColorItem.hsl[2];
            }
            AdjustSession controller = panel.editService;
            AdjustRenderArgs renderArgs = controller.renderArgs;
            // With no render args the values are stored, but no redraw is posted.
            if (renderArgs != null) {
                renderArgs.updateHslValues(panel.hslValues);
                AdjustRanges.postUpdateAll();
            }
            panel.colorAdapter.notifyItemChanged(panel.colorAdapter.getSelectedPosition());
        }
    }
    
}
