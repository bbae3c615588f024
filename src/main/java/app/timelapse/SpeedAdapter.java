package app.timelapse;

import app.media.MathUtils;
import app.screen.ItemDurationBinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter2.SelectableListAdapter;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.List;

import render.SpeedValue;
import cameraoptions.MultiClickListener;

/**
 * List of speed factors for the picker. Labels are the shortest decimal forms of the float values.
 */
public final class SpeedAdapter extends SelectableListAdapter<SpeedValue> {
    public float selectedSpeed;
    /** The speed offered first (SwitchClickListener's default case sets 30). */
    public float defaultValue;

    public SpeedAdapter(List<SpeedValue> list) {
        super(list);
    }

    @Override
    public final BindableViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new SpeedViewHolder(ItemDurationBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup));
    }

    @Override
    public final void onBindViewHolder(BindableViewHolder bindableViewHolder, int i) {
        bindableViewHolder.bind(i, items.get(i));
    }

    public final class SpeedViewHolder extends SelectableListAdapter<SpeedValue>.BindableViewHolder {
        public final SpeedAdapter adapter = SpeedAdapter.this;
        public final ItemDurationBinding binding;

        public SpeedViewHolder(ItemDurationBinding itemDurationBinding) {
            super(itemDurationBinding.root);
            this.binding = itemDurationBinding;
        }

        @Override
        @SuppressLint("SetTextI18n")
        public final void bind(int position, SpeedValue speedValue) {
            if (speedValue != null) {
                float speed = speedValue.speed;
                // Float.toString gives the shortest decimal that identifies the float, so 0.5f
                // or 2.0f prints as "0.5" or "2", and 0.1f prints as "0.1".
                BigDecimal decimal = new BigDecimal(Float.toString(speed));
                // zero is shown as plain "0"
                String text = (decimal.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : decimal.stripTrailingZeros())
                        .toPlainString();
                this.binding.label.setText(text);
                ItemDurationBinding itemDurationBinding = this.binding;
                int indicatorVisibility = View.GONE;
                // The indicator shows only when nearlyEqual finds speed and selectedSpeed equal;
                // otherwise it stays GONE.
                if (MathUtils.nearlyEqual(speed, SpeedAdapter.this.selectedSpeed)) {
                    indicatorVisibility = View.VISIBLE;
                }
                itemDurationBinding.indicator.setVisibility(indicatorVisibility);
                View root = itemDurationBinding.root;
                // Selection state uses equals on SpeedValue, not the float comparison used for the
                // indicator above.
                root.setSelected(speedValue.equals(SpeedAdapter.this.selected));
                root.setOnClickListener(new MultiClickListener(this, speedValue, 2));
            }
        }
    }
}
