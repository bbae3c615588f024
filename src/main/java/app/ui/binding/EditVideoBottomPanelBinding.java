package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.prilaren.zendavo.edit.video.EditVideoBottomPanel;
import com.prilaren.zendavo.view.EditVideoTrimView;
import com.prilaren.zendavo.view.RadiusRelativeLayout;
import com.prilaren.zendavo.view.textview.AppUITextView;

/**
 * Views of the video editor bottom panel (layout layout_edit_video_bottom_panel), looked up by EditVideoBottomPanel.
 */
public final class EditVideoBottomPanelBinding {
    public final EditVideoBottomPanel root;
    public final EditVideoTrimView trimView;
    public final RadiusRelativeLayout adjustPanel;
    public final RelativeLayout trimPanel;
    public final RecyclerView adjustRecyclerView;
    public final AppUITextView timeTextView;
    public final View clickMask;
    /** Read by app.task.UiTaskRunnable case 4; the panel's layout has no loading view, so it stays null. */
    public View loadingView;

    public EditVideoBottomPanelBinding(EditVideoBottomPanel root, EditVideoTrimView trimView, RadiusRelativeLayout adjustPanel, RelativeLayout trimPanel, RecyclerView adjustRecyclerView, AppUITextView timeTextView, View clickMask) {
        this.root = root;
        this.trimView = trimView;
        this.adjustPanel = adjustPanel;
        this.trimPanel = trimPanel;
        this.adjustRecyclerView = adjustRecyclerView;
        this.timeTextView = timeTextView;
        this.clickMask = clickMask;
    }
}
