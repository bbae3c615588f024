/*
 * Single-selection list of Request2 items, each shown as a row of three bold text views.
 * onCreateViewHolder inflates the row layout and checks its three text views before building the
 * binding, failing fast if one is missing. bind fills the texts and highlights the row whose item
 * is the adapter's selected one. It then attaches an ItemClickListener that changes that
 * selection.
 */
package popup;

import app.screen.ItemModeBinding;

import app.analytics.ViewUtils;

import app.ui.adapter2.SelectableListAdapter;

import app.data.Request2;

import app.view.ViewInflater;

import app.binding.ViewBindingUtil;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.prilaren.zendavo.view.textview.AppUIBoldTextView;

import java.util.ArrayList;

public final class ModeAdapter extends SelectableListAdapter<Request2> {

    public ModeAdapter() {
        // Starts with an empty backing list; items and selected come from SelectableListAdapter.
        super(new ArrayList<>());
    }

    @Override
    public void onBindViewHolder(BindableViewHolder holder, int position) {
        holder.bind(position, (Request2) items.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int p) {
        View view = ViewInflater.inflate(parent, 2131493024, parent, false);
        RelativeLayout root = (RelativeLayout) view;
        // id of the view currently looked up, reported if it is missing
        int id = 2131297495;
        AppUIBoldTextView valueText = (AppUIBoldTextView) ViewBindingUtil.findChildViewById(view, 2131297495);
        if (valueText != null) {
            id = 2131297496;
            AppUIBoldTextView extraText = (AppUIBoldTextView) ViewBindingUtil.findChildViewById(view, 2131297496);
            if (extraText != null) {
                id = 2131297497;
                AppUIBoldTextView labelText = (AppUIBoldTextView) ViewBindingUtil.findChildViewById(view, 2131297497);
                if (labelText != null) {
                    ItemModeBinding binding = new ItemModeBinding(root, valueText, extraText, labelText);
                    return new ModeViewHolder(binding);
                }
            }
        }
        // id still holds the first view that was not found, so the message names that view's
        // resource.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final class ModeViewHolder extends BindableViewHolder {
        public final ItemModeBinding binding;

        public ModeViewHolder(ItemModeBinding binding) {
            super((RelativeLayout) binding.rootLayout);
            this.binding = binding;
        }

        // enclosing adapter, used by the click listener
        ModeAdapter adapter() {
            return ModeAdapter.this;
        }

        @Override
        public void bind(int p, Object item) {
            final Request2 listItem = (Request2) item;
            // With a null item, the row keeps whatever texts and click listener a recycled view
            // already had.
            if (listItem == null) return;

            ItemModeBinding binding = this.binding;
            ((AppUIBoldTextView) binding.labelText).setText(listItem.label);
            ((AppUIBoldTextView) binding.valueText).setText(listItem.value);
            ((AppUIBoldTextView) binding.extraText).setText(listItem.extra);

            // Identity comparison: only the very instance held in selected is highlighted, and
            // other rows get false so a recycled view does not keep an old highlight.
            if (listItem == selected) {
                ViewUtils.setSelectedAll(true, (RelativeLayout) binding.rootLayout);
            } else {
                ViewUtils.setSelectedAll(false, (RelativeLayout) binding.rootLayout);
            }

            // item click
            ((RelativeLayout) binding.rootLayout).setOnClickListener(new ItemClickListener(this, listItem, p));
        }
    }
}
