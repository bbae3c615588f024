package app.timelapse;

import app.gif.PreviewLayoutUtils;

import app.ui.adapter2.SelectableListAdapter;

import render.RenderItem;

import java.math.BigDecimal;
import java.math.BigInteger;

public final class ParamValueListener implements SelectableListAdapter.ItemSelectListener {
    public final TimeLapseDialog owner;

    public ParamValueListener(TimeLapseDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onValueChanged(int position, Object tag) {
        ParamOption option = (ParamOption) tag;

        owner.applyStyle();
        owner.recordedTime = option.index;

        owner.speedRatio = option.value;
        owner.updateElapsedText();

        float ratio = owner.speedRatio;
        BigDecimal decimal = new BigDecimal((double) ratio);
        BigDecimal normalized;
        if (decimal.signum() == 0) {
            normalized = new BigDecimal(BigInteger.ZERO, 0);
        } else {
            normalized = decimal.stripTrailingZeros();
        }

        String text = normalized.toPlainString();
        owner.binding.speedValueText.setText(text);
        owner.updateDurationText();
        owner.durationAdapter.selectedIndex = owner.recordedTime;
        owner.durationAdapter.selectedDuration = owner.recordedTime;
        owner.durationAdapter.refresh();
        SpeedAdapter speedAdapter = owner.speedAdapter;
        float speedRatio = owner.speedRatio;

        for (Object o : speedAdapter.items) {
            RenderItem item = (RenderItem) o;
            if (PreviewLayoutUtils.floatEquals(speedRatio, item.value)) {
                speedAdapter.selected = item;
            }
        }

        speedAdapter.selectedSpeed = owner.speedRatio;
        speedAdapter.refresh();
    }
}
