/*
 * Single-select list of integer options whose rows show shutter-time text. Each holder marks its
 * row as selected when its position matches the adapter's selected position. A zero value shows a
 * divider image instead of text. A row click goes through an OptionClickListener of kind 0, which
 * selects the value in this adapter.
 */
package app.ui.selector;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.prilaren.zendavo.view.textview.AppUITextView;

import java.util.List;

import app.billing.CameraSettings;
import app.filter.ui.SingleSelectAdapter;
import app.ui.binding.TimerCaptureItemBinding;

public final class IntegerOptionAdapter extends SingleSelectAdapter<Integer> {
    public IntegerOptionAdapter(final List list) {
        super(list);
    }

    @Override
    public final ItemViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
        return new IntegerOptionViewHolder(TimerCaptureItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup));
    }

    @Override
    public final void onBindViewHolder(final ItemViewHolder itemViewHolder, final int position) {
        // Passes the raw item; bind returns early for null items, which leaves a recycled row as
        // it was last bound.
        itemViewHolder.bind(position, this.items.get(position));
    }

    public final class IntegerOptionViewHolder extends SingleSelectAdapter<Integer>.ItemViewHolder {
        public final TimerCaptureItemBinding binding;
        // Outer adapter, used by click listeners.
        public final IntegerOptionAdapter adapter = IntegerOptionAdapter.this;

        public IntegerOptionViewHolder(final TimerCaptureItemBinding binding) {
            super(binding.getLayout());
            this.binding = binding;
        }

        @Override
        @SuppressLint({"SetTextI18n"})
        public final void bind(final int position, final Integer value) {
            if (value == null) {
                return;
            }
            // Zero and non-zero values swap which of the text and the divider is visible;
            // INVISIBLE keeps the hidden view's space so row sizes match.
            final boolean zero = value == 0;
            // Setting the selected state on the root lets state-based drawables show the current
            // choice.
            final boolean selected = position == IntegerOptionAdapter.this.getSelectedPosition();
            this.binding.getLayout().setSelected(selected);
            ((AppUITextView) this.binding.valueText).setVisibility(zero ? View.INVISIBLE : View.VISIBLE);
            ((ImageView) this.binding.divider).setVisibility(zero ? View.VISIBLE : View.INVISIBLE);
            if (!zero) {
                ((AppUITextView) this.binding.valueText).setText("" + CameraSettings.getShutterTimeText((int) value));
            }
            // Kind 0 makes the shared listener treat this holder as an IntegerOptionViewHolder.
            this.binding.getLayout().setOnClickListener(new OptionClickListener(this, value, 0));
        }
    }
}
