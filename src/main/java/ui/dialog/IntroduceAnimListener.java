package ui.dialog;

import android.animation.AnimatorListenerAdapter;

import com.prilaren.zendavo.dialog.FilterIntroduceDialog;

/**
 * Listens to the filter introduction panel's slide-in; it keeps the dialog the panel belongs to.
 */
public final class IntroduceAnimListener extends AnimatorListenerAdapter {
    public final FilterIntroduceDialog dialog;

    public IntroduceAnimListener(FilterIntroduceDialog dialog) {
        this.dialog = dialog;
    }
}
