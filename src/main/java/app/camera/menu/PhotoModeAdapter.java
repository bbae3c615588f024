/*
 * A single-select list of photo modes that mixes two row kinds: mode codes 0 to 5 appear as text
 * rows whose title is highlighted when selected, and the codes -1 and -2 appear as tutorial rows.
 * getItemViewType sorts each item into view type 0 or 1, onCreateViewHolder inflates the matching
 * holder, and onBindViewHolder passes the position and item to that holder's bind. The adapter
 * starts with the single item 0, which is also selected.
 */
package app.camera.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import android.view.LayoutInflater;
import com.prilaren.zendavo.view.textview.AppUIBoldTextView;
import com.risingcabbage.hd.camera.R;

import java.util.Collections;
import java.util.List;

import app.ui.binding.TextItemBinding;
import app.callbacks.FinishOrTutorialClickHandler;
import app.filter.ui.SingleSelectAdapter;
import app.ui.adapter.ItemClickListener;
import app.viewutil.ViewLookup;
import app.ui.binding.IconBinding;

public final class PhotoModeAdapter extends SingleSelectAdapter<Integer> {
    public ModeListener modeListener;
    public final Context context;

    public PhotoModeAdapter(Context context) {
        // Starts with one item, mode 0, which the constructor then selects, so the menu has a
        // valid row before any real list arrives.
        super(Collections.singletonList(0));
        this.context = context;

        selectedItem = 0;
    }

    @Override
    public final void setItems(List<Integer> items) {
        // An empty list is ignored, so the current items and selection stay in place rather than
        // the menu going blank.
        if (!items.isEmpty()) {
            super.setItems(items);
        }
    }

    @Override
    public final int getItemViewType(int position) {
        Integer item = items.get(position);
        // -1、-2 为教程项
        if (item == -1 || item == -2) {
            // Type 1 routes to the tutorial layout in onCreateViewHolder; every other code,
            // including unknown ones, gets the text row type 0.
            return 1;
        }
        return 0;
    }

    @NonNull
    @Override
    public final ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_more_tutorial, parent, false);
            // The tutorial layout must contain the icon view; if it is missing, creation fails at
            // once with the resource name instead of later on a null view.
            ImageView tutorialIcon = (ImageView) ViewLookup.findChildViewById(view, R.id.iv_tutorial);
            if (tutorialIcon == null) {
                String resourceName = view.getResources().getResourceName(R.id.iv_tutorial);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            // The cast assumes the root of the inflated tutorial layout is a RelativeLayout.
            return new TutorialViewHolder(new IconBinding((RelativeLayout) view, tutorialIcon));
        }
        return new ModeViewHolder(TextItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent));
    }

    @Override
    public final void onBindViewHolder(@NonNull ItemViewHolder holder, final int position) {
        holder.bind(position, items.get(position));
    }

    /**
     * 拍摄模式
     */
    public final class ModeViewHolder extends ItemViewHolder {
        public final PhotoModeAdapter adapter = PhotoModeAdapter.this;
        public final TextItemBinding binding;

        public ModeViewHolder(@NonNull TextItemBinding binding) {
            super(binding.root);
            this.binding = binding;
        }

        @Override
        public final void bind(int position, Integer mode) {
            // Codes outside 0 to 5 get an empty title from getModeName.
            binding.title.setText(getModeName(mode));
            // equals compares the boxed mode with selectedItem, so a null selection highlights no
            // row.
            binding.title.setSelected(mode.equals(selectedItem));
            // A new listener is made on every bind so a recycled row always carries the mode it
            // currently shows.
            binding.root.setOnClickListener(new ItemClickListener(this, mode, 1));
        }
    }

    public final class TutorialViewHolder extends ItemViewHolder {
        public final PhotoModeAdapter adapter = PhotoModeAdapter.this;
        public static final int VIEW_TYPE_TUTORIAL = 0;

        public final IconBinding binding;

        public TutorialViewHolder(@NonNull IconBinding binding) {
            super(binding.root);
            this.binding = binding;
        }

        @Override
        public final void bind(int position, Integer mode) {
            // Item -1 is a blank, inert cell: the icon is hidden but keeps its space and the row
            // takes no clicks. Item -2 shows the icon, and setOnClickListener makes the row
            // clickable again when a recycled holder switches from -1 to -2.
            if (mode == -1) {
                binding.icon.setVisibility(View.INVISIBLE);
                binding.root.setOnClickListener(null);
                binding.root.setClickable(false);
            } else {
                binding.icon.setVisibility(View.VISIBLE);
                binding.root.setOnClickListener(new FinishOrTutorialClickHandler(this, 1));
            }
        }
    }

    /**
     * Maps a mode code to its localized label; unknown codes yield an empty string.
     */
    private String getModeName(int mode) {
        if (mode == 0) {
            return context.getString(R.string.photo_mode_std);
        } else if (mode == 1) {
            return context.getString(R.string.photo_mode_nr);
        } else if (mode == 2) {
            return context.getString(R.string.photo_mode_dro);
        } else if (mode == 3) {
            return context.getString(R.string.photo_mode_hdr);
        } else if (mode == 4) {
            return context.getString(R.string.photo_mode_aeb);
        } else if (mode == 5) {
            return context.getString(R.string.photo_mode_afb);
        }
        return "";
    }

    public interface ModeListener {
    }
}
