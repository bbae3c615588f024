/*
 * Shows a list of camera setting rows. items holds one view type per row, getItemViewType returns
 * it, and onCreateViewHolder maps types 0 to 7 to a holder. Each holder's bind reads the current
 * value from CameraSettings or FunctionMode and shows it as an icon, a label and a selected state.
 * The click listeners store a new value and call notifyItemChanged, so the row binds again from
 * stored state, and some of them also run a callback field. No setting state lives in the holders.
 */
package cameraoptions;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.billing.CameraSettings;
import app.billing.FunctionMode;
import app.dispatch.UiRunnable;
import app.init.InitTask;
import app.clicks.DispatchTask;
import app.clicks.UiActionTask;
import app.clicks.ViewClickDispatcher;
import app.export.DispatchRunnable;
import app.ui.binding.ImageTextBinding;
import app.task.FilterRunnable;
import app.task.UiTaskRunnable;
import app.task.ViewClickListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class SettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    /**
     * Each entry is used as the row's view type, and the list order is the row order. The list
     * starts empty, so nothing shows until the owner fills it.
     */
    public final ArrayList<Integer> items = new ArrayList<>();
    /**
     * Callbacks that click listeners run after a setting changes. They may stay null, and the
     * listeners check for null before running one.
     */
    public UiActionTask onLowLightChanged;
    public UiTaskRunnable onCaptureChanged;
    public DispatchTask onModeChanged;
    public InitTask onSoundChanged;
    public DispatchRunnable onStraightenChanged;
    public Runnable onBrightnessChanged;
    public UiRunnable onTimerChanged;

    public SettingsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // An out-of-range position falls back to type 0, the AutoHolder type.
        if (position < 0 || position >= items.size()) {
            return 0;
        } else {
            // A null entry would throw here when it is unboxed to int.
            return items.get(position);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((SettingViewHolder) holder).bind(position);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageTextBinding binding = ImageTextBinding.inflate(LayoutInflater.from(parent.getContext()), parent);
        // Types 0 to 7 each get a typed holder. Any other type gets a plain SettingViewHolder
        // whose bind does nothing, leaving the inflated layout unfilled.
        if (viewType == 0) {
            return new AutoHolder(binding);
        } else if (viewType == 1) {
            return new StraightenHolder(binding);
        } else if (viewType == 2) {
            return new TimerHolder(binding);
        } else if (viewType == 3) {
            return new SoundHolder(binding);
        } else if (viewType == 4) {
            return new CaptureModeHolder(binding);
        } else if (viewType == 5) {
            return new WhiteBalanceHolder(binding);
        } else if (viewType == 6) {
            return new LowLightHolder(binding);
        } else if (viewType == 7) {
            return new BrightnessHolder(binding);
        }
        return new SettingViewHolder(binding);
    }

    /**
     * Changes no stored state. It finds the first row whose view type equals value and asks for
     * that row to be re-bound. A value not in items, or a null entry, is skipped, and with no
     * match nothing happens.
     */
    public final void selectValue(int value) {
        int position = -1;
        int i = 0;
        while (i < items.size()) {
            Integer item = items.get(i);
            if ((item != null) && (item.intValue() == value)) {
                position = i;
                break;
            }
            i++;
        }
        if (position != -1) {
            notifyItemChanged(position);
        }
    }

    /**
     * Base type for every row. onBindViewHolder casts each holder to it, and bind is empty here
     * and overridden by each typed holder.
     */
    public static class SettingViewHolder extends RecyclerView.ViewHolder {
        public final ImageTextBinding binding;

        public SettingViewHolder(ImageTextBinding binding) {
            super(binding.root);
            this.binding = binding;
        }

        public void bind(int position) {

        }
    }

    public final class AutoHolder extends SettingViewHolder {
        public final SettingsAdapter adapter;

        public AutoHolder(ImageTextBinding binding) {
            super(binding);
            adapter = SettingsAdapter.this;
        }

        @Override
        public final void bind(int position) {
            // The same guard appears in each holder: a position outside items skips the whole bind
            // and leaves the view as it was.
            if (position >= 0 && position < adapter.items.size()) {
                CameraSettings.getInstance().getClass();
                // Grid modes 2 to 6 each have an icon, while 0, 1 and any other value share the
                // fallback icon. The row is selected for every mode but 0, so mode 1 shows the
                // fallback icon yet is selected.
                int mode = CameraSettings.getGridMode();
                if (mode == 2) {
                    binding.icon.setImageResource(2131231297);
                } else if (mode == 3) {
                    binding.icon.setImageResource(2131231274);
                } else if (mode == 4) {
                    binding.icon.setImageResource(2131231275);
                } else if (mode == 5) {
                    binding.icon.setImageResource(2131231276);
                } else if (mode == 6) {
                    binding.icon.setImageResource(2131231277);
                } else {
                    binding.icon.setImageResource(2131231290);
                }
                binding.label.setText(2131755555);
                binding.root.setSelected(mode != 0);
                // The dispatcher gets code 11 and this holder; the row position is not passed.
                binding.root.setOnClickListener(new ViewClickDispatcher(11, this));
            }
        }
    }

    public final class StraightenHolder extends SettingViewHolder {
        final SettingsAdapter adapter;

        public StraightenHolder(ImageTextBinding binding) {
            super(binding);
            adapter = SettingsAdapter.this;
        }

        @Override
        public final void bind(int position) {
            if (position >= 0 && position < adapter.items.size()) {
                binding.icon.setImageResource(2131231295);
                binding.label.setText(2131755565);
                CameraSettings.getInstance().getClass();
                // Mirrors the stored straighten flag, which StraightenClickListener flips before
                // re-binding this row.
                binding.root.setSelected(CameraSettings.isStraightenEnabled());
                binding.root.setOnClickListener(new StraightenClickListener(this, position));
            }
        }
    }

    public final class TimerHolder extends SettingViewHolder {
        final SettingsAdapter adapter;

        public TimerHolder(ImageTextBinding binding) {
            super(binding);
            adapter = SettingsAdapter.this;
        }

        @Override
        public final void bind(int position) {
            if (position >= 0 && position < adapter.items.size()) {
                binding.icon.setImageResource(2131231289);
                CameraSettings.getInstance().getClass();
                int timerMode = CameraSettings.getTimerMode();
                // Timer modes 0 to 3 each have a label string, and any other stored value shows an
                // empty label. The row is selected whenever the mode is not 0.
                binding.label.setText(timerMode == 0 ? context.getString(2131755569) : (timerMode == 1 ? context.getString(2131755567) : (timerMode == 2 ? context.getString(2131755568) : (timerMode == 3 ? context.getString(2131755566) : ""))));
                CameraSettings.getInstance().getClass();
                binding.root.setSelected(CameraSettings.getTimerMode() != 0);
                // TimerClickListener advances the mode modulo 4 and re-binds this row without
                // running any adapter callback.
                binding.root.setOnClickListener(new TimerClickListener(this, position));
            }
        }
    }

    public final class SoundHolder extends SettingViewHolder {
        final SettingsAdapter adapter;

        public SoundHolder(ImageTextBinding binding) {
            super(binding);
            adapter = SettingsAdapter.this;
        }

        @Override
        public final void bind(int position) {
            if (position >= 0 && position < adapter.items.size()) {
                binding.icon.setImageResource(2131231294);
                binding.label.setText(2131755564);
                CameraSettings.getInstance().getClass();
                // Selected while the stored sound flag is on; SoundClickListener inverts that flag
                // on tap.
                binding.root.setSelected(CameraSettings.isSoundEnabled());
                binding.root.setOnClickListener(new SoundClickListener(this, position));
            }
        }
    }

    public final class CaptureModeHolder extends SettingViewHolder {
        final SettingsAdapter adapter;
        // Order in which a click cycles through the capture modes
        public final int[] captureModes = {0, 2, 1};

        public CaptureModeHolder(ImageTextBinding binding) {
            super(binding);
            adapter = SettingsAdapter.this;
        }

        @Override
        public final void bind(int position) {
            if (position >= 0 && position < adapter.items.size()) {
                CameraSettings.getInstance().getClass();
                int mode = CameraSettings.getCaptureMode();
                // Modes 0, 1 and 2 each set their own icon and label. Any other mode keeps the
                // icon and label from the previous bind, and the row is still marked selected
                // because the mode is not 0.
                if (mode == 0) {
                    binding.icon.setImageResource(2131231074);
                    binding.label.setText(2131755553);
                } else if (mode == 1) {
                    binding.icon.setImageResource(2131231076);
                    binding.label.setText(2131755570);
                } else if (mode == 2) {
                    binding.icon.setImageResource(2131231075);
                    binding.label.setText(2131755554);
                }
                binding.root.setSelected(mode != 0);
                // The listener cycles through captureModes, so the order 0, 2, 1 decides which
                // mode each tap shows next.
                binding.root.setOnClickListener(new CaptureModeClickListener(this, position));
            }
        }
    }

    public final class WhiteBalanceHolder extends SettingViewHolder {
        public final SettingsAdapter adapter;

        public WhiteBalanceHolder(ImageTextBinding binding) {
            super(binding);
            adapter = SettingsAdapter.this;
        }

        @Override
        public final void bind(int position) {
            if (position >= 0 && position < adapter.items.size()) {
                CameraSettings.getInstance().getClass();
                String mode = CameraSettings.getSceneMode();
                binding.icon.setImageResource(2131231293);
                binding.label.setText(2131755563);
                // Selected for any scene mode other than "auto", a null mode included, because the
                // comparison starts from the literal.
                binding.root.setSelected(!"auto".equals(mode));
                // Taps go to ViewClickListener with code 5 and this holder; the position is not
                // passed.
                binding.root.setOnClickListener(new ViewClickListener(5, this));
            }
        }
    }

    public final class LowLightHolder extends SettingViewHolder {
        final SettingsAdapter adapter;

        public LowLightHolder(ImageTextBinding binding) {
            super(binding);
            adapter = SettingsAdapter.this;
        }

        @Override
        public final void bind(int position) {
            if (position >= 0 && position < adapter.items.size()) {
                binding.icon.setImageResource(2131231291);
                binding.label.setText(2131755556);
                LinkedHashMap modeMap = FunctionMode.modeMap;
                FunctionMode.FunctionModeHolder.INSTANCE.getClass();
                // When the pro function is inactive, the icon and label are disabled but the row
                // keeps its click listener. The listener receives this flag and then only runs the
                // low-light callback, leaving the setting unchanged.
                boolean enabled = FunctionMode.isProFunctionActive();
                binding.icon.setEnabled(enabled);
                binding.label.setEnabled(enabled);
                CameraSettings.getInstance().getClass();
                // The selected state still shows the stored low-light flag while the controls are
                // disabled.
                binding.root.setSelected(CameraSettings.isLowLightEnabled());
                binding.root.setOnClickListener(new LowLightClickListener(this, enabled, position));
            }
        }
    }

    public final class BrightnessHolder extends SettingViewHolder {
        final SettingsAdapter adapter;

        public BrightnessHolder(ImageTextBinding binding) {
            super(binding);
            adapter = SettingsAdapter.this;
        }

        @Override
        public final void bind(int position) {
            if (position >= 0 && position < adapter.items.size()) {
                binding.icon.setImageResource(2131231292);
                binding.label.setText(2131755552);
                CameraSettings.getInstance().getClass();
                // Selected while max brightness is on; BrightnessClickListener inverts the flag on
                // tap.
                binding.root.setSelected(CameraSettings.isMaxBrightness());
                binding.root.setOnClickListener(new BrightnessClickListener(this, position));
            }
        }
    }
}
