package app.pickers;

import android.view.View;

import app.timelapse.DurationAdapter;

/**
 * Row click of the time-lapse duration list: selects the row's duration unless it is selected.
 */
public final class PickerClickListener implements View.OnClickListener {
    public final DurationAdapter.DurationViewHolder holder;
    public final Integer value;
    public final int kind;

    public PickerClickListener(DurationAdapter.DurationViewHolder holder, Integer value, int kind) {
        this.holder = holder;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        DurationAdapter adapter = holder.adapter;
        if (!value.equals(adapter.selected)) {
            adapter.select(value, true);
        }
    }
}
