/*
 * Adapter for the top-bar menu strip, whose items are integer codes. Codes -1 and -2 are drawn as
 * icon toggles, and every other code is drawn as a text label whose string depends on the code.
 * The adapter starts with the single item 0 selected and ignores empty item lists. Text taps go
 * through ItemClickListener, which may show a tutorial through menuHost before selecting. Icon
 * taps are handed to a MultiActionClickListener2.
 */
package cameraoptions;

import app.ui.binding.TextItemBinding;
import app.clicks.MultiActionClickListener2;
import app.clicks.TaskResultCallback;
import androidx.viewbinding.ViewBindings;
import app.ui.binding.IconBinding;
import app.ui.adapter2.SelectableListAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MenuItemAdapter extends SelectableListAdapter<Integer> {
    public final Context context;
    /**
     * This is optional; when it is null, text taps select items without the tutorial step.
     */
    public TaskResultCallback menuHost;

    public MenuItemAdapter(Context context) {
        // Item 0 is both the only initial item and the initial selection, so the first bound row
        // shows as selected.
        super(Collections.singletonList(0));
        this.context = context;
        selected = 0;
    }

    @Override
    public int getItemViewType(int position) {
        final int icon = items.get(position);
        // View type 1 is the toggle row for codes -1 and -2. Every other code, including unknown
        // ones, uses the text row (type 0).
        return icon != -1 && icon != -2 ? 0 : 1;
    }

    @Override
    public BindableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(2131493016, parent, false);
            ImageView icon = (ImageView) ViewBindings.findChildViewById(view, 2131296730);
            if (icon == null) {
                String resourceName = view.getResources().getResourceName(2131296730);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            IconBinding binding = new IconBinding((RelativeLayout) view, icon);
            return new ToggleViewHolder(binding);
        }
        TextItemBinding binding = TextItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent);
        return new TextViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(BindableViewHolder holder, int position) {
        holder.bind(position, items.get(position));
    }

    @Override
    public void setItems(List<Integer> items) {
        // The cast requires callers to pass an ArrayList, and any other List type throws. An empty
        // list is ignored so the current items stay, for example the initial [0].
        if (((ArrayList<Integer>) items).isEmpty()) return;
        super.setItems(items);
    }


    public final class TextViewHolder extends BindableViewHolder {
        public final TextItemBinding binding;
        // enclosing adapter, read by the click listener
        public final MenuItemAdapter adapter = MenuItemAdapter.this;

        public TextViewHolder(TextItemBinding binding) {
            super(binding.root);
            this.binding = binding;
        }

        @Override
        public void bind(int position, Integer item) {
            TextItemBinding bind = binding;
            // Codes 0 to 5 each have their own string, and any other code gets an empty label.
            bind.title.setText(
                item == 0 ?
                    context.getString(2131755688) :
                item == 1 ?
                    context.getString(2131755683) :
                item == 2 ?
                    context.getString(2131755673) :
                item == 3 ?
                    context.getString(2131755680) :
                item == 4 ?
                    context.getString(2131755671) :
                item == 5 ?
                    context.getString(2131755672) : "");

            // The selected state is set on the label, not on the whole row.
            final boolean selected = item.equals(adapter.selected);
            bind.title.setSelected(selected);

            bind.root.setOnClickListener(new ItemClickListener(this, item));
        }
    }


    public final class ToggleViewHolder extends BindableViewHolder {
        public final MenuItemAdapter adapter = MenuItemAdapter.this;
        public final IconBinding binding;

        public ToggleViewHolder(IconBinding binding) {
            super(binding.root);
            this.binding = binding;
        }

        @Override
        public void bind(int position, Integer icon) {
            final IconBinding bind = binding;

            // A -1 item keeps its space but draws nothing. It clears any earlier click listener and
            // returns.
            if (icon == -1) {
                bind.icon.setVisibility(View.INVISIBLE);
                bind.root.setOnClickListener(null);
                return;
            } else {
                // Visibility is restored here because a recycled view may have been bound to -1
                // before.
                bind.icon.setVisibility(View.VISIBLE);
            }

            // Only -2 reaches this line, since type 1 rows hold -1 or -2. The listener receives
            // this holder and the constant 10.
            bind.root.setOnClickListener(new MultiActionClickListener2(10, this));
        }
    }
}
