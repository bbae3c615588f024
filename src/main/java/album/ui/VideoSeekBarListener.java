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
    public final void onProgressChanged(final SeekBar seekBar, final int n, final boolean b) {
        // Only user drags seek; progress set from code is ignored.
        if (!b) {
            return;
        }
        final VideoPreviewViewNew previewView = this.previewView;
        final long n2 = previewView.duration;
        final float max = (float)previewView.binding.seekBar.getMax();
        final float n3 = (float)n;
        // The float ratio avoids integer truncation. For example, duration 10000, max 100 and
        // progress 25 give position 2500.
        final long n4 = (long)(n2 * (n3 / max));
        previewView.pause();
        previewView.position = n4;
        final CompositionRenderer player = previewView.player;
        if (player != null) {
            player.seekTo(n4);
        }
        previewView.updateProgress();
    }
    
    @Override
    public final void onStartTrackingTouch(final SeekBar seekBar) {
        final VideoPreviewViewNew previewView = this.previewView;
        final CompositionRenderer player = previewView.player;
        // This is remembered so that lifting the thumb resumes only a video that was already
        // playing.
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
