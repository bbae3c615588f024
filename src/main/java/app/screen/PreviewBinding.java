/*
 * Keeps the views of a video overlay as final fields set once: a surface for frames, a touch view,
 * a seek bar with current and total time texts, two images and a container.
 */
package app.screen;

import android.view.SurfaceView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.prilaren.zendavo.view.TouchMatrixView;
import com.prilaren.zendavo.view.textview.AppUIBookTextView;

/** Views of the album's video overlay VideoPreviewViewNew (layout view_video_preview_new). */
public final class PreviewBinding {
    public final RelativeLayout root;
    public final ImageView firstImage, secondImage;
    public final RelativeLayout container;
    public final SeekBar seekBar;
    public final SurfaceView surfaceView;
    public final TouchMatrixView touchView;
    public final AppUIBookTextView currentTimeText, totalTimeText;

    /**
     * Nine arguments, several sharing a type (the two images, the two time texts, root and
     * container), so argument order is the only thing that keeps each field on the right view.
     */
    public PreviewBinding(RelativeLayout root, ImageView firstImage, ImageView secondImage, RelativeLayout container,
                          SeekBar seekBar, SurfaceView surfaceView, TouchMatrixView touchView,
                          AppUIBookTextView currentTimeText, AppUIBookTextView totalTimeText) {
        this.root = root;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.container = container;
        this.seekBar = seekBar;
        this.surfaceView = surfaceView;
        this.touchView = touchView;
        this.currentTimeText = currentTimeText;
        this.totalTimeText = totalTimeText;
    }
}
