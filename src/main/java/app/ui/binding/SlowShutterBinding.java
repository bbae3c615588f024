/*
 * Holds the views of the slow-shutter panel: a LinearLayout tab strip with two ProModeMenuItemView
 * tabs, two NoItemAnimationRecyclerView lists, the RelativeLayout container and a RadiusView. The
 * constructor only stores its arguments in final fields, so the views must already exist when it
 * is called. No root view is kept.
 */
package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.prilaren.zendavo.function.promode.ProModeMenuItemView;
import com.prilaren.zendavo.view.RadiusView;
import com.prilaren.zendavo.view.recycler.NoItemAnimationRecyclerView;

/**
 * Views of SlowShutterLayout, looked up in its constructor.
 */
public final class SlowShutterBinding {
    public final LinearLayout llTlTabs;
    public final RelativeLayout rlSlow;
    public final NoItemAnimationRecyclerView rvSlowLength;
    public final NoItemAnimationRecyclerView rvSlowMode;
    public final ProModeMenuItemView tabSlowLength;
    public final ProModeMenuItemView tabSlowMode;
    public final RadiusView tlBgView;

    public SlowShutterBinding(LinearLayout llTlTabs, RelativeLayout rlSlow, NoItemAnimationRecyclerView rvSlowLength, NoItemAnimationRecyclerView rvSlowMode, ProModeMenuItemView tabSlowLength, ProModeMenuItemView tabSlowMode, RadiusView tlBgView) {
        this.llTlTabs = llTlTabs;
        this.rlSlow = rlSlow;
        this.rvSlowLength = rvSlowLength;
        this.rvSlowMode = rvSlowMode;
        this.tabSlowLength = tabSlowLength;
        this.tabSlowMode = tabSlowMode;
        this.tlBgView = tlBgView;
    }
}
