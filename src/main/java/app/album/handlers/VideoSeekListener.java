/*
 * Connects the seek bar to video playback. Playback pauses when tracking starts and resumes at the
 * end only if it was playing at the start. Each user move converts progress into a position and
 * seeks the player there.
 */
package app.album.handlers;

import android.widget.SeekBar;

import app.preview.PreviewController;

import com.prilaren.zendavo.album.VideoPreviewViewNew;

public final class VideoSeekListener implements SeekBar.OnSeekBarChangeListener {
    /**
     * True when the player was playing at the moment tracking started.
     */
    public boolean seeking;
    public final VideoPreviewViewNew view;

    public VideoSeekListener(final VideoPreviewViewNew view) {
        super();
        this.view = view;
    }

    public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        // Programmatic progress changes are ignored; only user moves seek.
        if (fromUser) {
            final VideoPreviewViewNew view = this.view;
            // Example: progress 250 of max 1000 with totalDuration 60000 gives 15000, in the same
            // units as totalDuration.
            final long position = (long)(progress / (float)view.binding.seekBar.getMax() * this.view.totalDuration);
            view.pause();
            view.currentPosition = position;
            final PreviewController player = view.player;
            // With no player yet, only currentPosition and the display update.
            if (player != null) {
                player.seekTo(position);
            }
            view.updateProgress();
        }
    }

    public void onStartTrackingTouch(final SeekBar seekBar) {
        final VideoPreviewViewNew view = this.view;
        final PreviewController player = view.player;
        this.seeking = player != null && player.isPlaying();
        view.pause();
    }

    public void onStopTrackingTouch(final SeekBar seekBar) {
        if (this.seeking) {
            this.view.play();
        }
    }
}
