/*
 * Shows resolution choices as chips reusing the fps item layout; the list starts empty, and a tap
 * on a different value selects it through the base class.
 */
package app.filter.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;


import java.util.ArrayList;

import app.itembinding.FpsItemBinding;

public final class ResolutionAdapter extends SingleSelectAdapter<Integer> {

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ResolutionViewHolder(FpsItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent));
    }

    public ResolutionAdapter() {
        super(
                new ArrayList<>());
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        holder.bind(position, items.get(position));
    }


    public final class ResolutionViewHolder extends ItemViewHolder {
        public final FpsItemBinding binding;

        public ResolutionViewHolder(FpsItemBinding binding) {
            super(binding.root);
            this.binding = binding;
        }

        @Override
        public void bind(int position, Integer resolution) {
            // Codes map to labels 0 to 4k, 1 to 1080p, 2 to 720p and 3 to 480p; any other value
            // gets an empty label, so 2 shows as 720p.
            int value = resolution;
            binding.tvFps.setText(value == 0 ? "4k"
                    : value == 1 ? "1080p" : value == 2 ? "720p" : value == 3 ? "480p" : "");
            // equals compares the boxed codes by value against selectedItem.
            binding.tvFps.setSelected(resolution.equals(selectedItem));
            binding.root.setOnClickListener(new ResolutionClickListener(resolution));
        }
    }

    private final class ResolutionClickListener implements View.OnClickListener {
        private final Integer resolution;

        private ResolutionClickListener(Integer resolution) {
            this.resolution = resolution;
        }

        @Override
        public void onClick(View v) {
            // Tapping the already selected code does nothing.
            if (!resolution.equals(selectedItem)) {
                setSelectedItem(resolution, true);
            }
        }
    }

}
