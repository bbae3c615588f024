/*
 * Single-select list of string options. Each row is inflated and its text view looked up by id.
 * bind marks the row at the selected position, shows the string, and attaches a listener that
 * selects that string in this adapter.
 */
package app.ui.selector;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.applovin.exoplayer2.l.b0_2;
import com.prilaren.zendavo.view.textview.AppUITextView;
import com.risingcabbage.hd.camera.R;

import java.util.List;

import app.camera.CameraUtils;
import app.filter.ui.SingleSelectAdapter;
import app.ui.binding.SlowShutterItemBinding;

public final class StringOptionAdapter extends SingleSelectAdapter<String> {
    public StringOptionAdapter(final List list) {
        super(list);
    }

    @Override
    public final ItemViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
        final View inflate = b0_2.a(viewGroup, R.layout.item_slow_shutter_mode, viewGroup, false);
        // Searches the inflated tree for the value text view. If it is absent, a
        // NullPointerException naming the resource id is thrown.
        final AppUITextView textView = (AppUITextView) CameraUtils.findViewRecursive(inflate, R.id.tv_value);
        if (textView == null) {
            final String resourceName = inflate.getResources().getResourceName(R.id.tv_value);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The same inflated RelativeLayout is passed twice, so the binding's root and its second
        // layout field are one view.
        final SlowShutterItemBinding binding = new SlowShutterItemBinding((RelativeLayout) inflate, (RelativeLayout) inflate, textView);
        return new StringOptionViewHolder(binding);
    }

    @Override
    public final void onBindViewHolder(final ItemViewHolder itemViewHolder, final int position) {
        itemViewHolder.bind(position, this.items.get(position));
    }

    public final class StringOptionViewHolder extends SingleSelectAdapter<String>.ItemViewHolder {
        public final SlowShutterItemBinding binding;
        // Outer adapter, used by click listeners.
        public final StringOptionAdapter adapter = StringOptionAdapter.this;

        public StringOptionViewHolder(final SlowShutterItemBinding binding) {
            super(binding.root);
            this.binding = binding;
        }

        @Override
        @SuppressLint({"SetTextI18n"})
        public final void bind(final int position, final String value) {
            // A null item leaves the recycled row with its previous text, selection and listener.
            if (value == null) {
                return;
            }
            // The root's selected state follows the adapter's selected position, so a row marks
            // itself only when it is bound again after the selection changes.
            final boolean selected = position == StringOptionAdapter.this.getSelectedPosition();
            this.binding.root.setSelected(selected);
            this.binding.textView.setText(value);
            this.binding.root.setOnClickListener(new StringClickListener(this, value));
        }
    }
}
