/*
 * Single-choice list of second values for a time-lapse picker. Each row shows its number as a
 * label, or a divider image when the value is negative. A row is highlighted when its position is
 * the selected one. Each row gets a SecondsClickListener that selects its value in this adapter.
 */
package timelapse;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.prilaren.zendavo.view.textview.AppUITextView;

import java.util.List;

import app.filter.ui.SingleSelectAdapter;
import app.ui.binding.TimerCaptureItemBinding;

public final class SecondsAdapter extends SingleSelectAdapter<Integer> {

    @Override
    public final ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new SecondsViewHolder(TimerCaptureItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup));
    }

    @Override
    public final void onBindViewHolder(SingleSelectAdapter.ItemViewHolder itemViewHolder, int position) {
        itemViewHolder.bind(position, this.items.get(position));
    }

    public SecondsAdapter(List<Integer> list) {
        super(list);
    }

    public final class SecondsViewHolder extends SingleSelectAdapter<Integer>.ItemViewHolder {
        public final TimerCaptureItemBinding binding;
        // Owning adapter, read by the click listener
        public final SecondsAdapter adapter = SecondsAdapter.this;

        public SecondsViewHolder(TimerCaptureItemBinding timerCaptureItemBinding) {
            super(timerCaptureItemBinding.getLayout());
            this.binding = timerCaptureItemBinding;
        }

        @Override
        @SuppressLint("SetTextI18n")
        public final void bind(int i, Integer obj) {
            int secondsInt;
            Integer seconds = obj;
            // A null value leaves the row as the previous bind left it.
            if (seconds != null) {
                secondsInt = seconds;
                boolean isDivider = false;
                // Any negative entry is a divider: its text is hidden and the divider image is
                // shown. It still gets a click listener below.
                if (secondsInt < 0) {
                    isDivider = true;
                }
                boolean isSelected = false;
                if (i == SecondsAdapter.this.getSelectedPosition()) {
                    isSelected = true;
                }
                this.binding.getLayout().setSelected(isSelected);
                ((AppUITextView) this.binding.valueText).setVisibility(isDivider ? View.INVISIBLE : View.VISIBLE);
                ((ImageView) this.binding.divider).setVisibility(isDivider ? View.VISIBLE : View.INVISIBLE);
                if (!isDivider) {
                    secondsInt = seconds.intValue();
                    // From 60 upward the label shows whole minutes with no unit, using integer
                    // division, so 120 shows "2" and 90 shows "1". Below 60 it shows seconds with
                    // an s, so 30 shows "30s".
                    if (secondsInt >= 60) {
                        ((AppUITextView) this.binding.valueText).setText("" + (seconds / 60));
                    } else {
                        ((AppUITextView) this.binding.valueText).setText(secondsInt + "s");
                    }
                }
                // A new listener is built on every bind so that it carries this row's current
                // value.
                this.binding.getLayout().setOnClickListener(new SecondsClickListener(this, seconds, 0));
            }
        }
    }
}
