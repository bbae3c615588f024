/*
 * Shows the camera's extra option buttons in a RecyclerView, where each Integer in items is both
 * the row's content and its view type. onCreateViewHolder maps view types 0 to 7 to the grid,
 * straighten, timer, sound, capture, scene, low-light and brightness holders. Each holder's bind
 * reads the current value from CameraSettings to set its icon, label and selected state, then
 * installs a click listener for its position. The listeners write the new setting, call
 * notifyItemChanged so the row rebinds, and several then run one of the Runnable fields so the
 * owner can react.
 */
package app.camera.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.risingcabbage.hd.camera.R;

import app.callbacks.ActionClickListener2;
import app.callbacks.ActivityClickListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

import app.billing.CameraSettings;
import app.billing.FunctionModeManager;
import app.ui.binding.ImageTextBinding;

public final class MoreOptionsAdapter extends RecyclerView.Adapter {
    /**
     * Change callbacks set by the owner; any of them may stay null, and the listeners that run one
     * check for null first.
     */
    public Runnable onCaptureModeChange;
    public Runnable onGridChange;
    public Runnable onLowLightChange;
    public Runnable onMaxBrightnessChange;
    public Runnable onSceneChange;
    public Runnable onSoundChange;
    public Runnable onStraightenChange;
    /**
     * Row view types in display order; duplicates are allowed, and updateItem only refreshes the
     * first match.
     */
    public final ArrayList items = new ArrayList();
    /**
     * Used by TimerViewHolder to look up its label strings.
     */
    public final Context context;

    public MoreOptionsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces every row and redraws the whole list; the caller's entries are copied in, so later
     * changes to that list do not show.
     */
    public final void setItems(List<Integer> list) {
        this.items.clear();
        this.items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Refreshes the first row whose view type equals value and returns true, or returns false when
     * no row matches. With items [0, 3, 7], updateItem(7) rebinds position 2 and updateItem(5)
     * returns false.
     */
    public final boolean updateItem(int value) {
        int i = 0;
        while (true) {
            if (i >= this.items.size()) {
                i = -1;
                break;
            }
            Integer item = (Integer) this.items.get(i);
            // Null entries are skipped instead of unboxed.
            if (item != null && item.intValue() == value) {
                break;
            }
            i++;
        }
        if (i == -1) {
            return false;
        }
        notifyItemChanged(i);
        return true;
    }

    /**
     * Base holder; its empty bind leaves rows of unknown view types showing the inflated layout as
     * it is.
     */
    public static class MoreViewHolder extends RecyclerView.ViewHolder {
        public final ImageTextBinding binding;

        public MoreViewHolder(ImageTextBinding binding) {
            super(binding.root);
            this.binding = binding;
        }

        public void bind(int position) {
        }
    }

    public final class BrightnessViewHolder extends MoreViewHolder {
        /**
         * Inner holders keep their adapter so the click listeners can reach its callbacks and
         * notifyItemChanged.
         */
        public final MoreOptionsAdapter adapter = MoreOptionsAdapter.this;

        public BrightnessViewHolder(ImageTextBinding binding) {
            super(binding);
        }

        @Override
        public final void bind(int position) {
            // Positions outside items leave the row untouched; the same guard opens every bind
            // below.
            if (position >= 0 && position < this.adapter.items.size()) {
                this.binding.icon.setImageResource(R.drawable.selector_more_btn_sec_lightmax);
                this.binding.label.setText(R.string.more_bright);
                // Selected while max brightness is on, so the row highlights after
                // BrightnessClickListener flips the setting and the row rebinds.
                this.binding.root.setSelected(CameraSettings.getInstance().isMaxBrightness());
                this.binding.root.setOnClickListener(new BrightnessClickListener(this, position));
            }
        }
    }

    public final class LowLightViewHolder extends MoreViewHolder {
        public final MoreOptionsAdapter adapter = MoreOptionsAdapter.this;

        public LowLightViewHolder(ImageTextBinding binding) {
            super(binding);
        }

        @Override
        public final void bind(int position) {
            if (position >= 0 && position < this.adapter.items.size()) {
                this.binding.icon.setImageResource(R.drawable.selector_more_btn_sec_light);
                this.binding.label.setText(R.string.more_lowlight);
                LinkedHashMap functionNames = FunctionModeManager.functionNames;
                // Sets both the dimmed look of the icon and label and, through the listener,
                // whether a tap flips the setting.
                boolean isSpecialModeAvailable = FunctionModeManager.Holder.INSTANCE.isSpecialModeAvailable();
                this.binding.icon.setEnabled(isSpecialModeAvailable);
                this.binding.label.setEnabled(isSpecialModeAvailable);
                // The selected state still follows the stored setting even when the row is dimmed.
                this.binding.root.setSelected(CameraSettings.getInstance().isLowLightEnabled());
                this.binding.root.setOnClickListener(new LowLightClickListener(this, isSpecialModeAvailable, position));
            }
        }
    }

    public final class SceneViewHolder extends MoreViewHolder {
        public final MoreOptionsAdapter adapter = MoreOptionsAdapter.this;
        public SceneViewHolder(ImageTextBinding binding) {
            super(binding);
        }

        @Override
        public final void bind(int position) {
            if (position >= 0 && position < MoreOptionsAdapter.this.items.size()) {
                String scene = CameraSettings.getInstance().getSceneMode();
                this.binding.icon.setImageResource(R.drawable.selector_more_btn_sec_scene);
                this.binding.label.setText(R.string.more_scenes);
                // Any scene mode other than "auto", null included, marks the row selected.
                this.binding.root.setSelected(!"auto".equals(scene));
                this.binding.root.setOnClickListener(new ActionClickListener2(this, 2));
            }
        }
    }

    public final class CaptureViewHolder extends MoreViewHolder {
        /**
         * Shared with CaptureClickListener, which searches it for the stored mode.
         */
        public final int[] captureModes;
        public final MoreOptionsAdapter adapter = MoreOptionsAdapter.this;

        public CaptureViewHolder(ImageTextBinding binding) {
            super(binding);
            // Cycle order read by CaptureClickListener: 0 goes to 2, 2 goes to 1, and 1 goes back
            // to 0.
            this.captureModes = new int[]{0, 2, 1};
        }

        @Override
        public final void bind(int position) {
            if (position >= 0 && position < this.adapter.items.size()) {
                // Read once and used for the icon, label and selected state, so all three agree.
                int mode = CameraSettings.getInstance().getCaptureMode();
                // Codes other than 0, 1 and 2 leave the icon and label from the holder's previous
                // bind.
                if (mode == 0) {
                    this.binding.icon.setImageResource(R.drawable.more_btn_sec_touch_n);
                    this.binding.label.setText(R.string.more_capture);
                } else if (mode == 1) {
                    this.binding.icon.setImageResource(R.drawable.more_btn_sec_voicekey_s);
                    this.binding.label.setText(R.string.more_voicekey);
                } else if (mode == 2) {
                    this.binding.icon.setImageResource(R.drawable.more_btn_sec_touch_s);
                    this.binding.label.setText(R.string.more_capture_touch);
                }
                // Every mode except 0 shows as selected.
                this.binding.root.setSelected(mode != 0);
                this.binding.root.setOnClickListener(new CaptureClickListener(this, position));
            }
        }
    }

    public final class GridViewHolder extends MoreViewHolder {
        public final MoreOptionsAdapter adapter = MoreOptionsAdapter.this;
        public GridViewHolder(ImageTextBinding binding) {
            super(binding);
        }

        @Override
        public final void bind(int position) {
            if (position >= 0 && position < MoreOptionsAdapter.this.items.size()) {
                int grid = CameraSettings.getInstance().getGridMode();
                // Grid modes 2 to 6 each get their own icon; 0, 1 and any other value use the
                // default grid icon.
                if (grid == 2) {
                    this.binding.icon.setImageResource(R.drawable.selector_more_btn_thir_grid2);
                } else if (grid == 3) {
                    this.binding.icon.setImageResource(R.drawable.selector_more_btn_fou_grid1);
                } else if (grid == 4) {
                    this.binding.icon.setImageResource(R.drawable.selector_more_btn_fou_grid2);
                } else if (grid == 5) {
                    this.binding.icon.setImageResource(R.drawable.selector_more_btn_fou_grid3);
                } else if (grid == 6) {
                    this.binding.icon.setImageResource(R.drawable.selector_more_btn_fou_grid4);
                } else {
                    this.binding.icon.setImageResource(R.drawable.selector_more_btn_sec_grid);
                }
                this.binding.label.setText(R.string.more_grid);
                // Selected for every mode but 0, so mode 1 shows the default icon yet is selected.
                this.binding.root.setSelected(grid != 0);
                this.binding.root.setOnClickListener(new ActivityClickListener(this, 2));
            }
        }
    }

    public final class StraightenViewHolder extends MoreViewHolder {
        public final MoreOptionsAdapter adapter = MoreOptionsAdapter.this;

        public StraightenViewHolder(ImageTextBinding binding) {
            super(binding);
        }

        @Override
        public final void bind(int position) {
            if (position >= 0 && position < this.adapter.items.size()) {
                this.binding.icon.setImageResource(R.drawable.selector_more_btn_sec_straighten);
                this.binding.label.setText(R.string.more_straighten);
                // Follows isStraightenEnabled, the value StraightenClickListener inverts on tap.
                this.binding.root.setSelected(CameraSettings.getInstance().isStraightenEnabled());
                this.binding.root.setOnClickListener(new StraightenClickListener(this, position));
            }
        }
    }

    public final class SoundViewHolder extends MoreViewHolder {
        public final MoreOptionsAdapter adapter = MoreOptionsAdapter.this;

        public SoundViewHolder(ImageTextBinding binding) {
            super(binding);
        }

        @Override
        public final void bind(int position) {
            if (position >= 0 && position < this.adapter.items.size()) {
                this.binding.icon.setImageResource(R.drawable.selector_more_btn_sec_sound);
                this.binding.label.setText(R.string.more_sound);
                // Follows isSoundEnabled, whose inverse SoundClickListener stores under a key
                // chosen by the function mode.
                this.binding.root.setSelected(CameraSettings.getInstance().isSoundEnabled());
                this.binding.root.setOnClickListener(new SoundClickListener(this, position));
            }
        }
    }

    public final class TimerViewHolder extends MoreViewHolder {
        public final MoreOptionsAdapter adapter = MoreOptionsAdapter.this;

        public TimerViewHolder(ImageTextBinding binding) {
            super(binding);
        }

        @Override
        public final void bind(int position) {
            if (position >= 0 && position < this.adapter.items.size()) {
                this.binding.icon.setImageResource(R.drawable.selector_more_btn_sec_3s);
                TextView label = this.binding.label;
                MoreOptionsAdapter adapter = this.adapter;
                Objects.requireNonNull(adapter);
                int timerMode = CameraSettings.getInstance().getTimerMode();
                // Timer modes 0 to 3 map to the off, 3 s, 5 s and 15 s labels; any other value
                // gives an empty label.
                label.setText(timerMode == 0 ? adapter.context.getString(R.string.more_timer_off) : timerMode == 1 ? adapter.context.getString(R.string.more_timer_3s) : timerMode == 2 ? adapter.context.getString(R.string.more_timer_5s) : timerMode == 3 ? adapter.context.getString(R.string.more_timer_15s) : "");
                // The icon is the same for every mode; only the label and the selected state
                // change.
                this.binding.root.setSelected(CameraSettings.getInstance().getTimerMode() != 0);
                this.binding.root.setOnClickListener(new TimerClickListener(this, position));
            }
        }
    }

    /**
     * Every holder made by onCreateViewHolder extends MoreViewHolder, so the cast holds and each
     * type's own bind runs.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MoreViewHolder) holder).bind(position);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        ImageTextBinding binding = ImageTextBinding.inflate(LayoutInflater.from(group.getContext()), group);
        // Any view type above 7 or below 0 gets a plain MoreViewHolder whose bind does nothing.
        return viewType == 0 ? new GridViewHolder(binding) : viewType == 1 ? new StraightenViewHolder(binding) : viewType == 2 ? new TimerViewHolder(binding) : viewType == 3 ? new SoundViewHolder(binding) : viewType == 4 ? new CaptureViewHolder(binding) : viewType == 5 ? new SceneViewHolder(binding) : viewType == 6 ? new LowLightViewHolder(binding) : viewType == 7 ? new BrightnessViewHolder(binding) : new MoreViewHolder(binding);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Out-of-range positions report type 0, the grid row type.
        if (position >= 0 && position < this.items.size()) {
            return ((Integer) this.items.get(position)).intValue();
        }
        return 0;
    }
}
