/*
 * Horizontal strip of ParamItems that reuses the adjust item layout. Rows read EditAdjustState for
 * the current selection and for each param's value, and show the value when it has moved off its
 * default. Clicks go to selectListener through ItemClickListener. Unlike AdjustListAdapter, it
 * loads no items itself and always hides the new-feature dot and the indicator. manager must be
 * set before rows bind.
 */
package app.edit.adjust;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.ScreenUtil;
import app.analytics.ViewUtils;
import camera.gesture.ResultCallback;
import app.databinding.ItemAdjustBinding;
import app.edit.AdjustFeatureHelper;
import editvideo.EditAdjustState;
import app.filter.ui.SingleSelectAdapter;
import app.geometry.GeometryUtils.FloatCompare;

import com.prilaren.zendavo.view.RadiusView;
import com.prilaren.zendavo.view.textview.AppUIBoldTextView;
import com.prilaren.zendavo.view.textview.AppUITextView;

public final class ItemListAdapter extends SingleSelectAdapter<ParamItem> {
    public EditAdjustState manager;
    public ResultCallback<ParamItem> selectListener;

    @Override
    public void attachTo(RecyclerView recyclerView) {
        super.attachTo(recyclerView);

        Context context = recyclerView.getContext();
        LinearLayoutManager lm = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(lm);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        holder.bind(position, items.get(position));
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ItemAdjustBinding binding = ItemAdjustBinding.inflate(inflater, parent);
        return new ItemHolder(binding);
    }

    public final class ItemHolder extends ItemViewHolder {
        public final ItemAdjustBinding binding;
        final ItemListAdapter adapter = ItemListAdapter.this;

        public ItemHolder(ItemAdjustBinding binding) {
            super((RelativeLayout) binding.root);
            this.binding = binding;
        }

        @Override
        public void bind(int position, ParamItem item) {
            ((ImageView) binding.hasUseDot).setVisibility(View.INVISIBLE);

            ((ImageView) binding.icon).setImageResource(item.iconRes);
            ((AppUITextView) binding.title).setText(item.label);

            ParamItem selected = manager.currentFilter;
            // Selection is by identity with manager.currentFilter.
            boolean selectedAll = item == selected;
            ViewUtils.setSelectedAll(selectedAll, (RelativeLayout) binding.root);

            ((AppUIBoldTextView) binding.valueText).setVisibility(View.INVISIBLE);
            ((RadiusView) binding.indicator).setVisibility(View.INVISIBLE);
            // Rows with a negative param id show only their icon and title, with no value text.
            if (item.paramId >= 0) {  // param
                double paramValue = manager.getAdjustValue(item.paramId);
                double defaultValue = AdjustFeatureHelper.defaultValue(item.paramId);
                // The value is hidden at its default unless this row is selected and filterChanged
                // is false. For example, a selected row at its default with no change shows its
                // value.
                boolean defaultValue0 = FloatCompare.isEqual(paramValue, defaultValue)
                        && (!selectedAll || manager.filterChanged);
                int displayValue = AdjustFeatureHelper.toDisplayValue(item.paramId, paramValue);
                ((AppUIBoldTextView) binding.valueText).setText(String.valueOf(displayValue));
                ((AppUIBoldTextView) binding.valueText).setVisibility(defaultValue0 ? View.INVISIBLE : View.VISIBLE);
            }

            ((RelativeLayout) binding.root).setOnClickListener(new ItemClickListener(this, item));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ItemDecoration createDecoration() {
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                int pos = parent.getChildAdapterPosition(view);
                // Same 12dp edge gaps as the adjust strip; a single row gets only the left gap.
                if (pos == 0) {
                    outRect.left = ScreenUtil.dpToPx(12.0F);

                } else if (pos == getItemCount() - 1) {
                    outRect.right = ScreenUtil.dpToPx(12.0F);
                }
            }
        };
    }
}
