/*
 * Shows ParamValue entries in a horizontal list, checked against an EditVideoState. A row is
 * selected when it is the same object as state.param. Its subtitle shows the progress value taken
 * from state.volumeCurve, and uses the param's default when that map has no entry. A tap goes
 * through ParamSelectClickListener to listener, and that listener may be null.
 */
package app.ui.adjust;

import app.task.ActionCallback;

import app.videoedit.EditVideoState;

import app.screen.LayoutBinding;

import app.camera.support.DisplayUtil;
import app.analytics.ViewUtils;

import app.ui.adapter2.SelectableListAdapter;

import edit.adjust.AdjustRanges;

import app.geometry.GeometryUtils;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class ParamSelectAdapter extends SelectableListAdapter<ParamValue> {

    public ActionCallback listener;
    public EditVideoState state;

    @NonNull
    @Override
    public ParamSelectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final LayoutBinding binding = LayoutBinding.inflate(LayoutInflater.from(parent.getContext()), parent);
        return new ParamSelectViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(BindableViewHolder viewHolder, int index) {
        // Rows are bound from the list held by SelectableListAdapter.
        viewHolder.bind(index, items.get(index));
    }

    @NonNull
    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // This uses the same 12dp outer insets as the adjust list: left on the first row
                // and right on the last, with a single row getting only the left inset.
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
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
    }

    public final class ParamSelectViewHolder extends BindableViewHolder {

        public final LayoutBinding binding;
        final ParamSelectAdapter adapter = ParamSelectAdapter.this;

        public ParamSelectViewHolder(LayoutBinding binding) {
            super(binding.rootLayout);
            this.binding = binding;
        }

        @Override
        public void bind(int index, ParamValue item) {
            // This list never shows the hint image.
            binding.imageSecond.setVisibility(View.INVISIBLE);
            binding.imageFirst.setImageResource(item.iconRes);
            binding.titleView.setText(item.label);

            // Selected only when this exact object is state.param.
            final boolean selected = item == state.param;
            ViewUtils.setSelectedAll(selected, binding.rootLayout);

            boolean visible;
            // The subtitle and marker are reset on each bind. radiusView is never shown again in
            // this adapter.
            binding.subtitleView.setVisibility(View.INVISIBLE);
            binding.radiusView.setVisibility(View.INVISIBLE);
            {
                final long paramId = item.paramId;
                // A negative paramId skips the value lookup, so the subtitle stays hidden and
                // keeps its old text.
                if (paramId >= 0) {
                    final Double val = state.volumeCurve.get(paramId);
                    // A missing entry falls back to the default. For example, when a param has no
                    // curve entry the subtitle shows only if the row is selected and state.muted
                    // is false.
                    final double value = val != null ? val : AdjustRanges.getDefaultValue(paramId);
                    visible = !GeometryUtils.FloatCompare.isEqual(value, AdjustRanges.getDefaultValue(paramId))
                            || (selected && !state.muted);
                    binding.subtitleView.setText(String.valueOf(AdjustRanges.toProgressValue(paramId, value)));
                    binding.subtitleView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
                }
            }
            // The listener is rebuilt on each bind so that a recycled row reports its current
            // ParamValue.
            binding.rootLayout.setOnClickListener(new ParamSelectClickListener(this, item));
        }
    }
}
