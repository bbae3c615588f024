/*
 * Shows a list of integer durations as selectable rows. onCreateViewHolder inflates an
 * ItemDurationBinding row into a DurationViewHolder, onBindViewHolder passes the item at that
 * position to bind, and bind writes the label and both selection marks. Two pieces of adapter
 * state feed every bind: selectedDuration decides whether the indicator shows, and the inherited
 * selected value decides the row's selected state. A caller that changes either one must rebind
 * the rows before the change is seen.
 */
package app.timelapse;

import app.pickers.PickerClickListener;
import app.screen.ItemDurationBinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter2.SelectableListAdapter;
import com.prilaren.zendavo.R;

import java.util.List;

public final class DurationAdapter extends SelectableListAdapter<Integer> {
    /**
     * Each item is compared with this field by int value in bind; a match makes that row's
     * indicator VISIBLE and every other row's indicator GONE.
     */
    public int selectedDuration;
    /** The time offered first (SwitchClickListener's default case sets 30). */
    public int defaultValue;

    public DurationAdapter(List<Integer> list) {
        super(list);
    }

    @Override
    public final BindableViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new DurationViewHolder(ItemDurationBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup));
    }

    @Override
    public final void onBindViewHolder(BindableViewHolder bindableViewHolder, int i) {
        bindableViewHolder.bind(i, items.get(i));
    }

    public final class DurationViewHolder extends SelectableListAdapter<Integer>.BindableViewHolder {
        public final DurationAdapter adapter = DurationAdapter.this;
        public final ItemDurationBinding binding;

        public DurationViewHolder(ItemDurationBinding itemDurationBinding) {
            super(itemDurationBinding.root);
            this.binding = itemDurationBinding;
        }

        /**
         * A null item leaves the recycled row as it was. Values of 0 or less show the unlimited
         * string, and values of 60 or more show whole minutes with no unit, so 90 gives "1" and
         * 150 gives "2". Values from 1 to 59 show seconds with an "s", so 45 gives "45s".
         */
        @Override
        @SuppressLint({"SetTextI18n"})
        public final void bind(int i, Integer num) {
            if (num != null) {
                String str = "";
                if (num.intValue() <= 0) {
                    str = itemView.getContext().getString(R.string.tl_dialog_unlimited);
                } else if (num.intValue() >= 60) {
                    str = str + (num.intValue() / 60);
                } else {
                    str = num + "s";
                }
                ItemDurationBinding itemDurationBinding = this.binding;
                itemDurationBinding.label.setText(str);
                itemDurationBinding.indicator.setVisibility(num.intValue() == DurationAdapter.this.selectedDuration ? View.VISIBLE : View.GONE);
                View root = itemDurationBinding.root;
                // The selected state is compared with equals, so any Integer with the same value
                // counts as the selection, not only the same object.
                root.setSelected(num.equals(DurationAdapter.this.selected));
                root.setOnClickListener(new PickerClickListener(this, num, 1));
            }
        }
    }
}
