/*
 * Shows a vertical list of seekbars, one for each visible ParamValue, with each row's label and
 * progress value read from the shared AdjustSession. onCreateViewHolder needs three child views in
 * item_pivot_seekbar and fails with an exception that names the first one it cannot find. Dragging
 * is handled by PivotSeekbarListener, which writes the value back to the session and updates the
 * value text of its row.
 */
package app.ui.adjust;


import edit.adjust.AdjustRanges;
import edit.adjust.AdjustSession;

import app.camera.support.DisplayUtil;

import app.viewutil.ViewLookup;

import app.layout.ViewInflater;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter2.SelectableListAdapter;

import com.prilaren.zendavo.R;
import com.prilaren.zendavo.view.PivotSeekbar;
import com.prilaren.zendavo.view.textview.AppUIMediumTextView;

import java.util.ArrayList;
import java.util.List;

public final class PivotSeekbarAdapter extends SelectableListAdapter<ParamValue> {

    public AdjustSession state;

    @NonNull
    @Override
    public PivotSeekbarViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = ViewInflater.inflate(parent, R.layout.item_pivot_seekbar, parent, false);
        // ids of the seekbar, the title view and the value view
        int missingId = R.id.sb_pivot_param;
        PivotSeekbar seekbar = (PivotSeekbar) ViewLookup.findChildView(view, R.id.sb_pivot_param);
        if (seekbar != null) {
            missingId = R.id.tv_pivot_title;
            AppUIMediumTextView titleView = (AppUIMediumTextView) ViewLookup.findChildView(view, R.id.tv_pivot_title);
            if (titleView != null) {
                missingId = R.id.tv_pivot_value;
                AppUIMediumTextView valueView = (AppUIMediumTextView) ViewLookup.findChildView(view, R.id.tv_pivot_value);
                if (valueView != null) {
                    // The binding is built only after all three views are found, so a returned
                    // holder always has its seekbar, title and value views.
                    final ItemPivotSeekbarBinding binding = new ItemPivotSeekbarBinding((RelativeLayout) view, seekbar, titleView, valueView);
                    return new PivotSeekbarViewHolder(binding);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onBindViewHolder(BindableViewHolder viewHolder, int index) {
        viewHolder.bind(index, items.get(index));
    }

    @NonNull
    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each row gets 5dp above and below it, and the last row's bottom is raised to
                // 20dp.
                outRect.top = DisplayUtil.dpToPx(5);
                outRect.bottom = DisplayUtil.dpToPx(5);
                final int adapterPosition = parent.getChildAdapterPosition(view);
                if (adapterPosition == getItemCount() - 1) {
                    outRect.bottom = DisplayUtil.dpToPx(20);
                }
            }
        };
    }

    @Override
    public void attachTo(RecyclerView recyclerView) {
        super.attachTo(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public void setItems(List<ParamValue> items) {
        // Entries that are not visible are dropped before the list is handed to the superclass, so
        // adapter positions refer to the filtered list.
        ArrayList<ParamValue> list = new ArrayList<ParamValue>();
        for (ParamValue item : items) {
            if (item.visible) {
                list.add(item);
            }
        }
        super.setItems(list);
    }

    public final class PivotSeekbarViewHolder extends BindableViewHolder {
        public final ItemPivotSeekbarBinding binding;
        final PivotSeekbarAdapter adapter = PivotSeekbarAdapter.this;

        public PivotSeekbarViewHolder(ItemPivotSeekbarBinding binding) {
            super(binding.rootLayout);
            this.binding = binding;
        }

        @Override
        public void bind(int index, ParamValue item) {
            if (item == null) return;
            final AdjustSession state = PivotSeekbarAdapter.this.state;
            // The raw session value goes to the seekbar, while the text shows it converted by
            // toProgressValue.
            final double originalValue = state.getValue(item.paramId);
            final int showValue = AdjustRanges.toProgressValue(item.paramId, originalValue);
            binding.titleView.setText(item.label);
            binding.valueView.setText(String.valueOf(showValue));
            // The seekbar is configured for this param before the stored value is applied to it.
            AdjustRanges.setupSeekbar(binding.seekbar, item);
            binding.seekbar.setValue(originalValue);
            // The listener is replaced on each bind so that a recycled seekbar updates the current
            // item.
            binding.seekbar.setOnSeekBarChangeListener(new PivotSeekbarListener(this, item));
        }
    }
}
