/*
 * Vertical list of seekbar rows, one per visible ParamItem, showing each param's name and value
 * from the AdjustController. Moving a seekbar drives the controller through ParamSeekListener,
 * which also rewrites the row's value text. setItems drops hidden params, so positions refer to
 * the filtered list. adjustManager must be set before rows bind.
 */
package app.edit.adjust;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.ScreenUtil;
import app.databinding.FilterGroupItemBinding;
import app.edit.AdjustController;
import app.edit.AdjustFeatureHelper;
import app.filter.ui.SingleSelectAdapter;
import app.ui.ViewFinder;

import com.prilaren.zendavo.view.PivotSeekbar;
import com.prilaren.zendavo.view.textview.AppUIMediumTextView;
import com.risingcabbage.hd.camera.R;

import java.util.ArrayList;
import java.util.List;

public final class ParamAdapter extends SingleSelectAdapter<ParamItem> {
    public AdjustController adjustManager;

    {
        // Goes through the overriding setItems below, so even the initial empty list passes
        // through the visibility filter.
        setItems(new ArrayList<>());
    }

    @Override
    public void attachTo(RecyclerView recyclerView) {
        super.attachTo(recyclerView);

        Context context = recyclerView.getContext();
        LinearLayoutManager lm = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(lm);
    }

    @Override
    public void setItems(List<ParamItem> items) {
        // A new list is built, so later changes to the caller's list do not reach the adapter. A
        // null argument throws NullPointerException in the loop.
        ArrayList<ParamItem> visibles = new ArrayList<>();
        for (ParamItem item : items) {
            if (item.visible) {
                visibles.add(item);
            }
        }
        super.setItems(visibles);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        holder.bind(position, items.get(position));
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_edit_adjust_multiple, parent, false);
        // missingId always holds the view checked next, so the exception names the first child
        // that was not found.
        int missingId = R.id.sb_edit_multiple;
        PivotSeekbar seekbar = (PivotSeekbar) ViewFinder.findChild(view, R.id.sb_edit_multiple);
        if (seekbar != null) {
            missingId = R.id.tv_param_name;
            AppUIMediumTextView name = (AppUIMediumTextView) ViewFinder.findChild(view, R.id.tv_param_name);
            if (name != null) {
                missingId = R.id.tv_param_value;
                AppUIMediumTextView value = (AppUIMediumTextView) ViewFinder.findChild(view, R.id.tv_param_value);
                if (value != null) {
                    FilterGroupItemBinding binding = new FilterGroupItemBinding((RelativeLayout) view, seekbar, name, value);
                    return new ParamHolder(binding);
                }
            }
        }
        // Reached when any of the three children is absent.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final class ParamHolder extends ItemViewHolder {
        public final FilterGroupItemBinding binding;
        final ParamAdapter adapter = ParamAdapter.this;

        public ParamHolder(FilterGroupItemBinding binding) {
            super((RelativeLayout) binding.root);
            this.binding = binding;
        }

        @Override
        public void bind(int position, ParamItem param) {
            if (param == null) {
                return;
            }
            // The value is read fresh on each bind, so rebinding shows the controller's current
            // value.
            double value = adjustManager.getAdjustValue(param.paramId);

            // Set Text
            int displayValue = AdjustFeatureHelper.toDisplayValue(param.paramId, value);
            ((AppUIMediumTextView) binding.name).setText(param.label);
            ((AppUIMediumTextView) binding.value).setText(displayValue + "");

            // Set SeekBar
            AdjustFeatureHelper.bindSeekbar((PivotSeekbar) binding.seekbar, param);
            ((PivotSeekbar) binding.seekbar).setValue(value);
            ((PivotSeekbar) binding.seekbar).setOnSeekBarChangeListener(new ParamSeekListener(this, param));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ItemDecoration createDecoration() {
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                // Adds 5dp above and below every row; the last row gets 20dp below instead.
                outRect.top = ScreenUtil.dpToPx(5.0F);
                outRect.bottom = ScreenUtil.dpToPx(5.0F);

                int pos = parent.getChildAdapterPosition(view);
                if (pos == getItemCount() - 1) {
                    outRect.bottom = ScreenUtil.dpToPx(20.0F);
                }
            }
        };
    }
}
