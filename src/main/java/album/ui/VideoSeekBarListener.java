/*
 * Seek bar listener that drives a video preview. Starting a drag records whether the player was
 * playing and pauses it. Each change the user makes is mapped to a time and seeked to, and ending
 * the drag resumes playback only if it was running before.
 */
package album.ui;

import android.widget.SeekBar;

import player.CompositionRenderer;

import com.prilaren.zendavo.album.VideoPreviewViewNew;

public final class VideoSeekBarListener implements SeekBar.OnSeekBarChangeListener
{
    public final VideoPreviewViewNew previewView;
    public boolean wasPlaying;
    
    public VideoSeekBarListener(final VideoPreviewViewNew previewView) {
        this.previewView = previewView;
    }
    
    @Override
    public final void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        // Progress set by code rather than by the user is ignored, so only drags cause seeks.
        if (!fromUser) {
            return;
        }
        final VideoPreviewViewNew previewView = this.previewView;
        final long duration = previewView.duration;
        final float max = (float)previewView.binding.seekBar.getMax();
        // The bar fraction scales the duration: with a duration of 60000 and a max of 1000,
        // progress 250 gives 60000 × 0.25 = 15000.
        final long position = (long)(duration * (progress / max));
        previewView.pause();
        previewView.position = position;
        final CompositionRenderer player = previewView.player;
        // With no player, only the stored position and the progress display change.
        if (player != null) {
            player.seekTo(position);
        }
        previewView.updateProgress();
    }
    
    @Override
    public final void onStartTrackingTouch(final SeekBar seekBar) {
        final VideoPreviewViewNew previewView = this.previewView;
        final CompositionRenderer player = previewView.player;
        // wasPlaying is false when there is no player, so the matching stop call then does not
        // resume.
        this.wasPlaying = (player != null && player.isPlaying());
        previewView.pause();
    }
    
    @Override
    public final void onStopTrackingTouch(final SeekBar seekBar) {
        if (this.wasPlaying) {
            this.previewView.resume();
        }
    }
}
