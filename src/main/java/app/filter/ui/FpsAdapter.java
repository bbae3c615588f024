/*
 * Offers frame-rate choices as selectable chips, taking its items from the static
 * FpsPresets.presets list and selecting a value when a different one is tapped.
 */
package app.filter.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;


import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.itembinding.FpsItemBinding;
import presets.FpsPresets;

public final class FpsAdapter extends SingleSelectAdapter<Integer> {

    public FpsAdapter() {
        super(
                new ArrayList<>());
        List<Integer> items1 = items;
        // The shared preset list is filled with the defaults only while it is still null, so each
        // later adapter copies whatever FpsPresets holds at that time.
        if (FpsPresets.presets == null) {
            FpsPresets.presets = new ArrayList<>();
            List<Integer> list = Arrays.asList(12, 24, 25, 30, 48, 50, 60);
            FpsPresets.presets.addAll(list);
        }
        items1.addAll(FpsPresets.presets);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FpsViewHolder(FpsItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        holder.bind(position, items.get(position));
    }


    public final class FpsViewHolder extends ItemViewHolder {
        public final FpsItemBinding binding;

        public FpsViewHolder(FpsItemBinding binding) {
            super(binding.root);
            this.binding = binding;
        }

        @Override
        public void bind(int position, Integer fps) {
            // The label is the number plus a suffix, for example 30 becomes 30fps; equals compares
            // the boxed values by number.
            binding.tvFps.setText(fps + "fps");
            binding.tvFps.setSelected(fps.equals(selectedItem));
            binding.root.setOnClickListener(new FpsClickListener(fps));
        }
    }

    private final class FpsClickListener implements View.OnClickListener {
        private final Integer fps;

        private FpsClickListener(Integer fps) {
            this.fps = fps;
        }

        @Override
        public void onClick(View v) {
            // Tapping the selected value does nothing; another value is selected with a notify.
            if (!fps.equals(selectedItem)) {
                setSelectedItem(fps, true);
            }
        }
    }

}
