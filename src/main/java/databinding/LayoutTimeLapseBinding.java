package databinding;

import android.view.View;
import android.widget.RelativeLayout;
import androidx.cardview.widget.CardView;
import com.prilaren.zendavo.function.promode.ProModeMenuItemView;
import com.prilaren.zendavo.view.RadiusView;
import com.prilaren.zendavo.view.recycler.NoItemAnimationRecyclerView;
import com.prilaren.zendavo.view.textview.AppUITextView;

/**
 * Views of TimeLapsLayout, looked up in its constructor.
 */
public final class LayoutTimeLapseBinding {
    public final CardView cvTlRecordingProgress;
    public final CardView cvTlTopInfo;
    public final RelativeLayout rlTlPanel;
    public final NoItemAnimationRecyclerView rvTlCapture;
    public final NoItemAnimationRecyclerView rvTlInterval;
    public final ProModeMenuItemView tabTlCapture;
    public final ProModeMenuItemView tabTlInterval;
    public final RadiusView tlBgView;
    public final AppUITextView tvTlCapturingProgress;
    public final AppUITextView tvTlRecordingTime;
    public final AppUITextView tvTlVideoInfoDuration;
    public final AppUITextView tvTlVideoInfoFps;
    public final View vTlInRecordingMask;

    public LayoutTimeLapseBinding(CardView cvTlRecordingProgress, CardView cvTlTopInfo, RelativeLayout rlTlPanel, NoItemAnimationRecyclerView rvTlCapture, NoItemAnimationRecyclerView rvTlInterval, ProModeMenuItemView tabTlCapture, ProModeMenuItemView tabTlInterval, RadiusView tlBgView, AppUITextView tvTlCapturingProgress, AppUITextView tvTlRecordingTime, AppUITextView tvTlVideoInfoDuration, AppUITextView tvTlVideoInfoFps, View vTlInRecordingMask) {
        this.cvTlRecordingProgress = cvTlRecordingProgress;
        this.cvTlTopInfo = cvTlTopInfo;
        this.rlTlPanel = rlTlPanel;
        this.rvTlCapture = rvTlCapture;
        this.rvTlInterval = rvTlInterval;
        this.tabTlCapture = tabTlCapture;
        this.tabTlInterval = tabTlInterval;
        this.tlBgView = tlBgView;
        this.tvTlCapturingProgress = tvTlCapturingProgress;
        this.tvTlRecordingTime = tvTlRecordingTime;
        this.tvTlVideoInfoDuration = tvTlVideoInfoDuration;
        this.tvTlVideoInfoFps = tvTlVideoInfoFps;
        this.vTlInRecordingMask = vTlInRecordingMask;
    }
}
