/*
 * Shows the selectable video formats as text rows. reloadModes fills a default list of 0, 2 and 3
 * right away and starts an EncoderCheckTask, which later replaces the list on the main thread and
 * adds 1 when HEVC is available. Each row reads a per-format flag from the shared preference
 * store. Flagged formats are greyed out and, through ResolutionClickListener, only show a toast
 * when tapped.
 */
package app.camera.menu;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.prilaren.zendavo.view.textview.AppUIBoldTextView;
import com.risingcabbage.hd.camera.R;

import java.util.ArrayList;

import app.analytics.ThreadUtils;
import app.billing.CameraSettings;
import app.ui.binding.TextItemBinding;
import app.config.SharedConfig;
import app.filter.ui.SingleSelectAdapter;

public final class VideoResolutionAdapter extends SingleSelectAdapter<Integer> {
    public final Context context;

    public VideoResolutionAdapter(Context context) {
        super(new ArrayList<>());
        this.context = context;
        // Loads with frontFacing false; switching cameras means calling reloadModes again with the
        // new facing.
        reloadModes(false);
    }

    public final void reloadModes(boolean frontFacing) {
        // The default list leaves out 1, so no HEVC row appears before the encoder check confirms
        // support.
        items.clear();
        items.add(0);
        items.add(2);
        items.add(3);
        notifyDataSetChanged();

        // 在后台检测编码器支持
        ThreadUtils.executeOnBackground(new EncoderCheckTask(this, frontFacing));
    }

    @NonNull
    @Override
    public final ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VideoResolutionViewHolder(TextItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent));
    }

    @Override
    public final void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        holder.bind(position, items.get(position));
    }

    public final class VideoResolutionViewHolder extends ItemViewHolder {
        public final TextItemBinding binding;

        public VideoResolutionViewHolder(@NonNull TextItemBinding binding) {
            super(binding.root);
            this.binding = binding;
        }

        public VideoResolutionAdapter getAdapter() {
            return VideoResolutionAdapter.this;
        }

        @Override
        public final void bind(int position, Integer mode) {
            String formatName = CameraSettings.getVideoFormatName(mode);
            // The preference key joins a prefix with the format name, so a format named X uses
            // not_support_X; a missing key means the format is supported.
            boolean notSupported = SharedConfig.getInstance().getDefaultStore().getBoolean("not_support_" + formatName, false);

            binding.title.setText(formatName);
            if (notSupported) {
                // Unsupported rows drop the color selector and are never shown selected, even if
                // they match selectedItem.
                binding.title.setTextColor(Color.LTGRAY);
                binding.title.setSelected(false);
            } else {
                // The color state list is set again on every bind because a recycled row may have
                // been greyed out.
                binding.title.setTextColor(context.getColorStateList(R.color.selector_home_text_color));
                binding.title.setSelected(mode.equals(selectedItem));
            }

            binding.root.setOnClickListener(new ResolutionClickListener(this, notSupported, formatName, mode));
        }
    }
}
