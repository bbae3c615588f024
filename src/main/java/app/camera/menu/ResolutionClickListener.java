/*
 * Handles a tap on a video format row: an unsupported format only shows a toast naming it, while a
 * supported one becomes the adapter's selection.
 */
package app.camera.menu;

import android.view.View;

import com.risingcabbage.hd.camera.R;

import app.analytics.TextToastTask;
import app.analytics.ThreadUtils;

public final class ResolutionClickListener implements View.OnClickListener {

    final public boolean notSupported;
    final public String formatName;
    final public Integer mode;
    final public VideoResolutionAdapter.VideoResolutionViewHolder owner;

    public ResolutionClickListener(VideoResolutionAdapter.VideoResolutionViewHolder owner, boolean notSupported, String formatName, Integer mode) {
        this.owner = owner;
        this.notSupported = notSupported;
        this.formatName = formatName;
        this.mode = mode;
    }

    @Override
    public final void onClick(View v) {
        VideoResolutionAdapter adapter = owner.getAdapter();
        if (notSupported) {
            String message = adapter.context.getString(R.string.not_support_video_format, formatName);
            // The toast goes through the main-thread queue, so it is shown after this click
            // handler returns.
            ThreadUtils.postOnMain(new TextToastTask(message));
        } else {
            // Tapping the format that is already selected does nothing, so no redundant selection
            // change is made.
            if (!mode.equals(adapter.selectedItem)) {
                adapter.setSelectedItem(mode, true);
            }
        }
    }
}
