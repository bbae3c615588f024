package layouts;

import android.view.View;

/**
 * The views of layout_aeb_param, the AEB bar on the camera screen.
 */
public final class AebParamBinding {
    public final View rootView;
    public final View tvAebCount;
    public final View tvAebStep;

    public AebParamBinding(View rootView, View tvAebCount, View tvAebStep) {
        this.rootView = rootView;
        this.tvAebCount = tvAebCount;
        this.tvAebStep = tvAebStep;
    }
}
