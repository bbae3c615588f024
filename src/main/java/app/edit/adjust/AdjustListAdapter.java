/*
 * Horizontal strip of adjust features, filled from AdjustFeatures when the adapter is built. Each
 * row reads the controller's current feature and values to mark its selection. Color items show a
 * value, other items show a changed-indicator dot, and a separate dot marks features not yet used.
 * A click goes through AdjustClickListener in mode 0, which calls selectListener. adjustManager
 * must be set before rows bind, and selectListener must be set before a row is clicked.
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
import app.billing.BillingPrefs;
import app.callback.Callback;
import app.analytics.Analytics;
import app.databinding.ItemAdjustBinding;
import app.edit.AdjustController;
import app.edit.AdjustFeatureHelper;
import app.filter.ui.SingleSelectAdapter;
import app.processing.AdjustFeatures;
import math.MathUtil;

import com.prilaren.zendavo.view.RadiusView;
import com.prilaren.zendavo.view.textview.AppUIBoldTextView;
import com.prilaren.zendavo.view.textview.AppUITextView;
import com.risingcabbage.hd.camera.R;

public final class AdjustListAdapter extends SingleSelectAdapter<AdjustItem> {
    public AdjustController adjustManager;
    public Callback<AdjustItem> selectListener;

    {
        // Runs at construction, so the list is already filled before attachTo.
        setItems(AdjustFeatures.getFeatures());
    }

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
        return new AdjustHolder(binding);
    }

    public final class AdjustHolder extends ItemViewHolder {
        public final ItemAdjustBinding binding;
        final AdjustListAdapter adapter = AdjustListAdapter.this;

        public AdjustHolder(ItemAdjustBinding binding) {
            super((RelativeLayout) binding.root);
            this.binding = binding;
        }

        @Override
        public void bind(int position, AdjustItem item) {
            if (item == null) {
                return;
            }
            ((ImageView) binding.icon).setImageResource(item.iconRes);

            // Type 8 shows a short string resource instead of its own title.
            String title = item.type == 8
                    ? Analytics.getString(R.string.edit_adjust_feature_name_wb_abbr)
                    : item.title;
            ((AppUITextView) binding.title).setText(title);

            AdjustItem selected = adjustManager.feature;
            // Identity comparison: only the same AdjustItem instance as the controller's feature
            // counts as selected.
            boolean selectedAll = item == selected;
            ViewUtils.setSelectedAll(selectedAll, (RelativeLayout) binding.root);

            ((AppUIBoldTextView) binding.valueText).setVisibility(View.INVISIBLE);
            ((RadiusView) binding.indicator).setVisibility(View.INVISIBLE);
            if (item.isColor()) {
                // Color items show the value of their first param, so their params list must be
                // non-empty here.
                ParamItem param = item.params.get(0);
                double paramValue = adjustManager.getAdjustValue(param.paramId);
                double defaultValue = AdjustFeatureHelper.defaultValue(param.paramId);
                // The value is hidden only when it is at its default and the row is either
                // unselected or the controller is dirty. For example, a selected color item at its
                // default with dirty false still shows its value.
                boolean defaultValue0 = MathUtil.Approx.isEqual(paramValue, defaultValue)
                        && (!selectedAll || adjustManager.dirty);
                int displayValue = AdjustFeatureHelper.toDisplayValue(param.paramId, paramValue);
                ((AppUIBoldTextView) binding.valueText).setText(String.valueOf(displayValue));
                ((AppUIBoldTextView) binding.valueText).setVisibility(defaultValue0 ? View.INVISIBLE : View.VISIBLE);
            } else {
                // params 27 and 24 at their default value hide the indicator
                long[] watchedIds = {27L, 24L};
                boolean showIndicator;
                // The labelled block lets the scan for params 24 and 27 jump straight past the
                // isDefault fallback once a match is found.
                check:
                {
                    if (item.params != null) {
                        for (ParamItem param : item.params) {
                            for (long id : watchedIds) {
                                if (param.paramId == id
                                        && MathUtil.Approx.isEqual(adjustManager.getAdjustValue(id), AdjustFeatureHelper.defaultValue(id))) {
                                    showIndicator = false;
                                    break check;
                                }
                            }
                        }
                    }
                    // Reached only when no watched param is at its default. Types outside basic,
                    // color and HSL always count as default, so their indicator stays hidden.
                    showIndicator = !item.isDefault(adjustManager);
                }
                ((RadiusView) binding.indicator).setVisibility(showIndicator ? View.VISIBLE : View.INVISIBLE);
            }
            // The dot shows only for expanded items whose hasUse_ flag is still false, and
            // AdjustClickListener sets that flag on click.
            boolean hasUse = !item.expanded || BillingPrefs.Holder.INSTANCE.getFlag("hasUse_" + item.usageKey, false);
            ((ImageView) binding.hasUseDot).setVisibility(hasUse ? View.INVISIBLE : View.VISIBLE);

            ((RelativeLayout) binding.root).setOnClickListener(new AdjustClickListener(this, item, 0));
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
                // Adds a 12dp gap before the first row and after the last. With a single row, only
                // the left gap applies because of the else-if.
                if (pos == 0) {
                    outRect.left = ScreenUtil.dpToPx(12.0F);

                } else if (pos == getItemCount() - 1) {
                    outRect.right = ScreenUtil.dpToPx(12.0F);
                }
            }
        };
    }
}
