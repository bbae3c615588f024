/*
 * Handles a tap on one video format row. For a disabled format it only shows a toast naming that
 * format. Otherwise the tapped format becomes the adapter's selection.
 */
package cameraoptions;

import android.view.View;

import app.util.ShowToastRunnable;
import app.camera.support.ThreadUtil;

public final class FormatClickListener implements View.OnClickListener {
    public final VideoFormatAdapter.FormatViewHolder holder;
    public final boolean disabled;
    public final String formatName;
    public final Integer format;

    public FormatClickListener(VideoFormatAdapter.FormatViewHolder holder, boolean disabled, String formatName, Integer format) {
        this.holder = holder;
        this.disabled = disabled;
        this.formatName = formatName;
        this.format = format;
    }

    @Override
    public void onClick(View v) {
        final VideoFormatAdapter adapter = holder.adapter;
        if (disabled) {
            // The format name is passed as a format argument to the string resource before the
            // toast is posted to the main thread.
            final String message = adapter.context.getString(2131755621, formatName);
            ThreadUtil.runOnMainThread(new ShowToastRunnable(0, message));
            return;
        }

        // Tapping the format that is already selected does nothing, so select is not called again.
        if (format.equals(adapter.selected)) return;
        adapter.select(format, true);
    }
}
