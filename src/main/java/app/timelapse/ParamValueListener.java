/*
 * Handles a choice in a parameter list by copying the chosen option's index and value into the
 * owning TimeLapseDialog as recorded time and speed ratio. It then refreshes the dialog's texts
 * and the selection state of its duration and speed adapters.
 */
package app.timelapse;

import app.media.MathUtils;

import app.ui.adapter2.SelectableListAdapter;

import render.SpeedValue;

import java.math.BigDecimal;
import java.math.BigInteger;

public final class ParamValueListener implements SelectableListAdapter.ItemSelectListener {
    public final TimeLapseDialog owner;

    public ParamValueListener(TimeLapseDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemSelected(int position, Object tag) {
        ParamOption option = (ParamOption) tag;

        owner.applyStyle();
        owner.recordedTime = option.index;

        owner.speedRatio = option.value;
        owner.updateElapsedText();

        float ratio = owner.speedRatio;
        // Float.toString gives the shortest decimal for the float, so 2.5f yields 2.5 rather than
        // its binary expansion. Stripping zeros turns 3.0 into 3, and toPlainString keeps 100 from
        // printing as 1E+2.
        BigDecimal decimal = new BigDecimal(Float.toString(ratio));
        BigDecimal normalized;
        // Zero is rebuilt with scale 0 so that it prints as 0.
        if (decimal.signum() == 0) {
            normalized = new BigDecimal(BigInteger.ZERO, 0);
        } else {
            normalized = decimal.stripTrailingZeros();
        }

        String text = normalized.toPlainString();
        owner.binding.speedText.setText(text);
        owner.updateDurationText();
        owner.durationAdapter.selected = owner.recordedTime;
        owner.durationAdapter.selectedDuration = owner.recordedTime;
        owner.durationAdapter.notifyDataSetChanged();
        SpeedAdapter speedAdapter = owner.speedAdapter;
        float speedRatio = owner.speedRatio;

        // There is no break, so when several items match, the last one becomes selected; when none
        // match, the previous selection stays.
        for (Object o : speedAdapter.items) {
            SpeedValue item = (SpeedValue) o;
            if (MathUtils.nearlyEqual(speedRatio, item.speed)) {
                speedAdapter.selected = item;
            }
        }

        speedAdapter.selectedSpeed = owner.speedRatio;
        speedAdapter.notifyDataSetChanged();
    }
}
