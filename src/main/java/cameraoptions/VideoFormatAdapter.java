/*
 * Adapter for the video format choice, with items 0 to 3 shown as H.264, HEVC, 3GPP and WebM.
 * loadFormats first shows the three formats that need no check, then starts CodecCheckTask in the
 * background, which posts a list that includes HEVC when an encoder exists. Each row reads a
 * per-format "not_support_" flag from the app_state store. Flagged rows are grey and only show a
 * toast when tapped; other rows can be selected through FormatClickListener.
 */
package cameraoptions;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.TextItemBinding;
import app.config.SharedConfig;
import app.camera.support.ThreadUtil;
import app.prefs.PreferenceStore;
import app.ui.adapter2.SelectableListAdapter;

import com.prilaren.zendavo.view.textview.AppUIBoldTextView;

import java.util.ArrayList;


public final class VideoFormatAdapter extends SelectableListAdapter<Integer> {
    public final Context context;

    public VideoFormatAdapter(Context context) {
        super(new ArrayList<>());
        this.context = context;
        // Construction loads the list with front set to false; loadFormats is called again when
        // the camera side changes.
        loadFormats(false);
    }

    @Override
    public BindableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextItemBinding binding = TextItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent);
        return new FormatViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(BindableViewHolder holder, int position) {
        holder.bind(position, items.get(position));
    }

    public void loadFormats(boolean front) {
        // Showing 0, 2 and 3 right away gives an immediate list while the HEVC check runs, and the
        // background result arrives later on the main thread.
        items.clear();
        items.add(0);
        items.add(2);
        items.add(3);
        notifyDataSetChanged();

        ThreadUtil.runInBackground(new CodecCheckTask(this, front));
    }


    public final class FormatViewHolder extends BindableViewHolder {
        public final TextItemBinding binding;
        // enclosing adapter, read by the click listener
        public final VideoFormatAdapter adapter = VideoFormatAdapter.this;

        public FormatViewHolder(TextItemBinding binding) {
            super(binding.root);
            this.binding = binding;
        }

        @Override
        public void bind(int position, Integer format) {
            int videoType = format;
            // An unknown code gets an empty name, so its flag key is just not_support_.
            String videoFormat = videoType == 0 ?
                "H.264" : videoType == 1 ?
                "HEVC" : videoType == 2 ?
                "3GPP" : videoType == 3 ?
                "WebM" : "";

            PreferenceStore appState = SharedConfig.getInstance().getStore("app_state");
            // The flag key is built from the display name, so format 1 reads not_support_HEVC,
            // with false as the default.
            boolean disabled = appState.preferences.getBoolean("not_support_" + videoFormat, false);

            final TextItemBinding bind = binding;
            bind.title.setText(videoFormat);

            final AppUIBoldTextView view = bind.title;
            // Disabled rows are grey and unselected; the selected state is applied only on enabled rows.
            if (disabled) {
                view.setTextColor(Color.LTGRAY);
                view.setSelected(false);
            } else {
                view.setTextColor(context.getColor(2131099886));
                view.setSelected(format.equals(selected));
            }

            // The listener captures the disabled state and the name at bind time, so the toast
            // uses the name shown on the row.
            bind.root.setOnClickListener(new FormatClickListener(this, disabled, videoFormat, format));
        }
    }
}
