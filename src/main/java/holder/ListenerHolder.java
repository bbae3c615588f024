/*
 * Immutable pair holding the panorama indicator view and a LinearLayout container, kept exactly as
 * passed with no null check.
 */
package holder;

import android.widget.LinearLayout;
import com.prilaren.zendavo.function.pano.PanoramaIndicatorView;

/**
 * Views of PanoramaLayout, looked up in its constructor.
 */
public final class ListenerHolder {
    public final PanoramaIndicatorView indicator;
    public final LinearLayout container;

    public ListenerHolder(PanoramaIndicatorView indicator, LinearLayout container) {
        this.indicator = indicator;
        this.container = container;
    }
}
