/*
 * Shows ParamOption items as selectable rows. onCreateViewHolder inflates an ItemOptionBinding
 * into an OptionViewHolder, and onBindViewHolder passes the item at that position to bind. bind
 * fills the icon and label and attaches an ItemClickListener that selects the item on click. The
 * selection is the inherited selected field, matched by reference, so only that exact object is
 * marked as selected.
 */
package app.timelapse;

import app.screen.ItemOptionBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter2.SelectableListAdapter;

import java.util.List;

public final class OptionAdapter extends SelectableListAdapter<ParamOption> {
    public OptionAdapter(List<ParamOption> list) {
        super(list);
    }

    @Override
    public final BindableViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new OptionViewHolder(ItemOptionBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup));
    }

    @Override
    public final void onBindViewHolder(BindableViewHolder bindableViewHolder, int i) {
        bindableViewHolder.bind(i, items.get(i));
    }

    public final class OptionViewHolder extends SelectableListAdapter<ParamOption>.BindableViewHolder {
        public final ItemOptionBinding binding;

        public OptionViewHolder(ItemOptionBinding itemOptionBinding) {
            super(itemOptionBinding.root);
            this.binding = itemOptionBinding;
        }

        /**
         * Lets ItemClickListener reach this adapter's selected field and select method through the
         * holder alone.
         */
        OptionAdapter getAdapter() {
            return OptionAdapter.this;
        }

        @Override
        public final void bind(int position, ParamOption paramOption) {
            int indicatorVisibility;
            if (paramOption != null) {
                ItemOptionBinding itemOptionBinding = this.binding;
                // type is passed as a drawable resource id, and name becomes the label text.
                itemOptionBinding.icon.setImageResource(paramOption.type);
                itemOptionBinding.label.setText(paramOption.name);
                Object selected = OptionAdapter.this.selected;
                ImageView imageView = itemOptionBinding.selectedIcon;
                View view = itemOptionBinding.unselectedIndicator;
                boolean isSelected = paramOption == selected;
                int iconVisibility = View.VISIBLE;
                // The two marks are opposites: the selected row shows selectedIcon and hides
                // unselectedIndicator, and every other row does the reverse.
                if (isSelected) {
                    // Hiding rather than removing keeps the row's layout the same
                    // size whether or not it is selected.
                    indicatorVisibility = View.INVISIBLE;
                } else {
                    indicatorVisibility = View.VISIBLE;
                }
                view.setVisibility(indicatorVisibility);
                if (!isSelected) {
                    iconVisibility = View.INVISIBLE;
                }
                imageView.setVisibility(iconVisibility);
                // A new listener is attached on every bind, so a recycled row always selects the
                // item it currently shows rather than the one it showed before.
                itemOptionBinding.root.setOnClickListener(new ItemClickListener(this, paramOption));
            }
        }
    }
}
