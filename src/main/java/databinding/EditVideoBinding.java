package databinding;

import android.view.SurfaceView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.prilaren.zendavo.edit.video.EditVideoBottomPanel;
import com.prilaren.zendavo.view.PivotSeekbar;
import com.prilaren.zendavo.view.TouchMatrixView;
import com.prilaren.zendavo.view.textview.AppUIBoldTextView;
import com.prilaren.zendavo.view.textview.AppUIMediumTextView;
import com.prilaren.zendavo.view.textview.AppUITextView;

/**
 * Views of the video editor (layout activity_edit_video), looked up by EditVideoActivity.
 */
public final class EditVideoBinding {
    public final RelativeLayout root;
    public final EditVideoBottomPanel bottomPanel;
    public final ImageView compareButton;
    public final ImageView redoButton;
    public final ImageView undoButton;
    public final ImageView loadingView;
    public final ImageView mirrorButton;
    public final ImageView playButton;
    public final RelativeLayout topBar;
    public final RelativeLayout loadingMask;
    public final RelativeLayout secondaryTopBar;
    public final RelativeLayout seekbarContainer;
    public final RelativeLayout topContainer;
    public final RelativeLayout videoContainer;
    public final PivotSeekbar paramSeekbar;
    public final SurfaceView surfaceView;
    public final TouchMatrixView touchView;
    public final AppUIBoldTextView opTipText;
    public final AppUIMediumTextView seekbarValueText;
    public final AppUITextView toastText;
    public final AppUITextView videoTimeText;

    public EditVideoBinding(RelativeLayout root, EditVideoBottomPanel bottomPanel, ImageView compareButton, ImageView redoButton, ImageView undoButton, ImageView loadingView, ImageView mirrorButton, ImageView playButton, RelativeLayout topBar, RelativeLayout loadingMask, RelativeLayout secondaryTopBar, RelativeLayout seekbarContainer, RelativeLayout topContainer, RelativeLayout videoContainer, PivotSeekbar paramSeekbar, SurfaceView surfaceView, TouchMatrixView touchView, AppUIBoldTextView opTipText, AppUIMediumTextView seekbarValueText, AppUITextView toastText, AppUITextView videoTimeText) {
        this.root = root;
        this.bottomPanel = bottomPanel;
        this.compareButton = compareButton;
        this.redoButton = redoButton;
        this.undoButton = undoButton;
        this.loadingView = loadingView;
        this.mirrorButton = mirrorButton;
        this.playButton = playButton;
        this.topBar = topBar;
        this.loadingMask = loadingMask;
        this.secondaryTopBar = secondaryTopBar;
        this.seekbarContainer = seekbarContainer;
        this.topContainer = topContainer;
        this.videoContainer = videoContainer;
        this.paramSeekbar = paramSeekbar;
        this.surfaceView = surfaceView;
        this.touchView = touchView;
        this.opTipText = opTipText;
        this.seekbarValueText = seekbarValueText;
        this.toastText = toastText;
        this.videoTimeText = videoTimeText;
    }
}
