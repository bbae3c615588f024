/*
 * Selects the tapped HDR effect in its adapter but skips the call when that effect is already
 * selected, so repeated taps on the current row do nothing.
 */
package app.camera.menu;

import android.view.View;

public final class HdrEffectClickListener implements View.OnClickListener {
    public final HdrEffectAdapter.HdrEffectViewHolder holder;
    public final Integer effect;

    @Override
    public final void onClick(View view) {
        HdrEffectAdapter.HdrEffectViewHolder viewHolder = holder;
        Integer value = effect;
        if (!value.equals(viewHolder.adapter.selectedItem)) {
            viewHolder.adapter.setSelectedItem(value, true);
        }
    }

    public HdrEffectClickListener(HdrEffectAdapter.HdrEffectViewHolder holder, Integer effect) {
        this.holder = holder;
        this.effect = effect;
    }
}
