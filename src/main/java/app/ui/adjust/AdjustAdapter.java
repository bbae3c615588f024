/*
 * Shows adjustment items in a horizontal list, where each row has an icon, a title, a selected
 * state, a hint image and one of two value indicators. Point-type items show their numeric value
 * in the subtitle, and all other items show the radiusView marker when their session values differ
 * from the defaults. Every bind reads the shared AdjustSession in state, so state must be set
 * before rows are bound. A tap goes through AdjustClickListener, which records that the hint was
 * seen and passes the item to listener.
 */
package app.ui.adjust;

import app.billing.AppState;
import app.camera.support.DisplayUtil;
import app.analytics.ViewUtils;
import app.clicks.EventClickCallback;
import app.screen.LayoutBinding;
import app.ui.adapter2.SelectableListAdapter;

import edit.adjust.AdjustRanges;
import edit.adjust.AdjustSession;

import app.geometry.GeometryUtils;

import resources.ResourceUtils;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilaren.zendavo.R;

public final class AdjustAdapter extends SelectableListAdapter<AdjustItem> {

    public EventClickCallback listener;
    public AdjustSession state;

    @NonNull
    @Override
    public AdjustViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final LayoutBinding binding = LayoutBinding.inflate(LayoutInflater.from(parent.getContext()), parent);
        return new AdjustViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(BindableViewHolder viewHolder, int index) {
        // items is the list held by SelectableListAdapter, so index is a position in that list.
        viewHolder.bind(index, items.get(index));
    }

    @NonNull
    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Only the first row gets 12dp of left inset and only the last gets 12dp of right
                // inset. Because of the else-if, a one-item list gets just the left inset.
                final int adapterPosition = parent.getChildAdapterPosition(view);
                if (adapterPosition == 0) {
                    outRect.left = DisplayUtil.dpToPx(12);
                } else if (adapterPosition == getItemCount() - 1) {
                    outRect.right = DisplayUtil.dpToPx(12);
                }
            }
        };
    }

    @Override
    public void attachTo(RecyclerView recyclerView) {
        super.attachTo(recyclerView);
        // The horizontal LinearLayoutManager is set after the superclass has done its own
        // attaching.
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
    }

    public final class AdjustViewHolder extends BindableViewHolder {

        public final LayoutBinding binding;
        /**
         * Gives AdjustClickListener a way to reach the adapter's listener through the holder.
         */
        final AdjustAdapter adapter = AdjustAdapter.this;

        public AdjustViewHolder(LayoutBinding binding) {
            super(binding.rootLayout);
            this.binding = binding;
        }

        @Override
        public void bind(int index, AdjustItem item) {
            // A null item returns without touching any view, so a recycled row keeps what it
            // showed before.
            if (item == null) return;

            binding.imageFirst.setImageResource(item.iconRes);

            // type 8 shows a fixed string instead of the item's name
            String title = item.type == 8
                    ? ResourceUtils.getString(R.string.out_line)
                    : item.name;
            binding.titleView.setText(title);

            // Selection is by identity, so an equal but distinct AdjustItem is not shown as
            // selected.
            final boolean selected = item == state.currentItem;
            ViewUtils.setSelectedAll(selected, binding.rootLayout);

            // Both indicators are reset on every bind because holders are recycled, and only one
            // branch below may show one again.
            binding.subtitleView.setVisibility(View.INVISIBLE);
            binding.radiusView.setVisibility(View.INVISIBLE);
            if (item.isPointType()) {
                // Only the first ParamValue is read, so point items must have at least one value.
                final ParamValue vp = item.values.get(0);
                final double val = state.getValue(vp.paramId);
                final long paramId = vp.paramId;
                // For example, with the value at its default the subtitle shows only when the row
                // is selected and state.dirty is false; any non-default value shows it whatever
                // the selection.
                final boolean visible = !GeometryUtils.FloatCompare.isEqual(val, AdjustRanges.getDefaultValue(paramId))
                        || (selected && !state.dirty);
                // The text is set even when it stays hidden, so showing it later needs no rebind.
                binding.subtitleView.setText(String.valueOf(AdjustRanges.toProgressValue(paramId, val)));
                binding.subtitleView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);

            } else {
                // A local copy that shadows the adapter field, used by the labeled block below.
                final AdjustSession state = AdjustAdapter.this.state;
                // the marker stays hidden while either of these params is at its default
                final long[] paramIds = {27L, 24L};
                boolean visible;
                // break scope skips the isUnchanged fallback. If the item holds param 27 or 24 and
                // that param is at its default, the marker stays hidden even when other params of
                // the item have changed.
                scope:
                {
                    if (item.values != null) {
                        for (ParamValue vp : item.values) {
                            for (long paramId : paramIds) {
                                if (vp.paramId == paramId) {
                                    if (GeometryUtils.FloatCompare.isEqual(state.getValue(paramId), AdjustRanges.getDefaultValue(paramId))) {
                                        visible = false;
                                        break scope;
                                    }
                                }
                            }
                        }
                    }
                    // Otherwise the marker shows when any of the item's values is off its default.
                    visible = !item.isUnchanged(state);
                }
                binding.radiusView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            }

            {
                // The hint image shows while showHint is set and the "hasUse_" + key preference is
                // not yet true. AdjustClickListener sets that preference to true.
                final boolean visible = item.showHint
                        && !AppState.AppStateHolder.INSTANCE.prefs.preferences.getBoolean("hasUse_" + item.key, false);
                binding.imageSecond.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            }

            // A new listener is made on each bind so that it holds the item now shown in this
            // recycled row.
            binding.rootLayout.setOnClickListener(new AdjustClickListener(this, item));
        }

    }
}
