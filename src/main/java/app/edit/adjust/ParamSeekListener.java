/*
 * Ties one seekbar row to the AdjustController. A drag start reports the param, each change stores
 * the scaled value and updates the row's text, and a drag stop refreshes the UI.
 */
package app.edit.adjust;

import com.prilaren.zendavo.view.PivotSeekbar;
import com.prilaren.zendavo.view.textview.AppUIMediumTextView;

import app.edit.AdjustFeatureHelper;

public final class ParamSeekListener implements PivotSeekbar.SeekListener {
    public final ParamAdapter.ParamHolder holder;
    public final ParamItem param;

    public ParamSeekListener(ParamAdapter.ParamHolder holder, ParamItem param) {
        this.holder = holder;
        this.param = param;
    }

    @Override
    public final void onStartTracking() {
        this.holder.adapter.adjustManager.reportAdjustment(this.param);
    }

    @Override
    public final void onStopTracking() {
        this.holder.adapter.adjustManager.refreshUi();
    }

    @Override
    public final void onProgressChanged(PivotSeekbar seekbar, float progress) {
        // Progress is rounded first and then scaled against max. For example, progress 37.6 with
        // max 200 gives 38 * 100 / 200 = 19.0.
        double value = Math.round(progress) * 100.0F / seekbar.getMax();
        this.holder.adapter.adjustManager.setAdjustValue(this.param, value);
        ((AppUIMediumTextView) this.holder.binding.value).setText(String.valueOf(AdjustFeatureHelper.toDisplayValue(this.param.paramId, value)));
    }
}
