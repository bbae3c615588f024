/*
 * Shows a list of Integer values in which each row is either a text label or, for the value 0, an
 * icon, with the selected row marked.
 */
package app.ui3;

import app.billing.CameraSettings;
import app.screen.NumberItemBinding;
import app.ui.adapter2.ItemSelectListener;
import app.ui.adapter2.SelectableListAdapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.prilaren.zendavo.view.textview.AppUITextView;

import java.util.List;

public final class NumberAdapter extends SelectableListAdapter<Integer> {

    public final class NumberViewHolder extends BindableViewHolder {
        public final NumberItemBinding binding;

        public NumberViewHolder(NumberItemBinding numberItemBinding) {
            super((RelativeLayout) numberItemBinding.root);
            this.binding = numberItemBinding;
        }

        @Override
        @SuppressLint("SetTextI18n")
        public final void bind(int i, Object obj) {
            // A null item leaves the row as it was.
            Integer num = (Integer) obj;
            int i2;
            if (num != null) {
                boolean z = false;
                // i2 works as a flag: 1 when the value is 0, otherwise 0.
                if (num.intValue() == 0) {
                    i2 = 1;
                } else {
                    i2 = 0;
                }
                // The row is marked selected when its index equals the adapter's selected index.
                if (i == NumberAdapter.this.getSelectedIndex()) {
                    z = true;
                }
                ((RelativeLayout) this.binding.root).setSelected(z);
                ((AppUITextView) this.binding.label).setVisibility(i2 != 0 ? 4 : 0);
                ((ImageView) this.binding.icon).setVisibility(i2 != 0 ? 0 : 4);
                // The visibilities above use 4 for View.INVISIBLE and 0 for View.VISIBLE, so the
                // value 0 hides the label but keeps its space and shows the icon; for 5 the icon
                // is hidden and the label shows CameraSettings.getTimerLabel(5).
                if (i2 == 0) {
                    ((AppUITextView) this.binding.label).setText(CameraSettings.getTimerLabel(num.intValue()).concat(""));
                }
                ((RelativeLayout) this.binding.root).setOnClickListener(new ItemSelectListener(this, num, 1));
            }
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindItem((BindableViewHolder) viewHolder, i);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Every row gets a NumberViewHolder built from an inflated NumberItemBinding.
        return new NumberViewHolder(NumberItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup));
    }

    @Override
    public final void bindItem(BindableViewHolder bindableViewHolder, int i) {
        // Passes the value at index i to the holder, which does all of the drawing.
        bindableViewHolder.bind(i, (Integer) this.items.get(i));
    }

    public NumberAdapter(List<Integer> list) {
        super(list);
    }
}
