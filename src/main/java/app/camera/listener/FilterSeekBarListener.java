/*
 * Turns slider progress into a 0..1 strength. The strength becomes the repository's default
 * strength and is stored under the selected filter's name in the layout's intensity map, while the
 * raw progress is shown as text. fromUser is not checked, so programmatic changes are handled like
 * drags, and nothing happens when no filter is selected.
 */
package app.camera.listener;

import android.widget.SeekBar;

import app.billing.FilterRepository;

import com.prilaren.zendavo.bean.filter.Filter;
import com.prilaren.zendavo.view.FilterMenuLayout;

public final class FilterSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final FilterMenuLayout layout;

    public FilterSeekBarListener(FilterMenuLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Filter filter = FilterRepository.getInstance().getSelectedFilter();
        if (filter == null) {
            return;
        }

        // Progress 75 on a slider whose max is 100 gives a strength of 0.75.
        float strength = progress / (float) seekBar.getMax();
        FilterRepository.getInstance().defaultStrength = strength;

        layout.binding.tvIntensity.setText(String.valueOf(progress));
        layout.filterIntensities.put(filter.name, strength);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
