/*
 * Runs a layout step on the main activity chosen by mode: mode 0 does nothing, which lets it serve
 * as a no-op cancel action such as the one MenuCallbacks gives its permission dialog, and any
 * other mode sets the bottom margins of three spacer views from where the filter list sits inside
 * its parent.
 */
package app.task;

import android.view.ViewGroup;

import com.prilaren.zendavo.MainActivity;
import app.camera.support.DisplayUtil;

public final class LayoutRunnable implements Runnable {
    public final int mode;
    public final MainActivity activity;

    public LayoutRunnable(MainActivity mainActivity, int mode) {
        this.mode = mode;
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // nothing to do in this mode
                break;
            default:
                MainActivity mainActivity = this.activity;
                // getHeight, getTop and getBottom report the last layout pass, so before the views
                // are laid out these margins come out as 0.
                ViewGroup.MarginLayoutParams spaceOneParams =
                        (ViewGroup.MarginLayoutParams) mainActivity.binding.spaceOne.getLayoutParams();
                // Distance from the filter list's top to its parent's bottom plus 60 dp, e.g.
                // parent 2000 px and top 1700 px give 300 px plus dpToPx(60).
                spaceOneParams.bottomMargin =
                        (((ViewGroup) mainActivity.binding.filterList.getParent()).getHeight()
                                - mainActivity.binding.filterList.getTop()) + DisplayUtil.dpToPx(60.0F);
                mainActivity.binding.spaceOne.setLayoutParams(spaceOneParams);
                ViewGroup.MarginLayoutParams spaceTwoParams =
                        (ViewGroup.MarginLayoutParams) mainActivity.binding.spaceTwo.getLayoutParams();
                // Same distance as above without the extra 60 dp.
                spaceTwoParams.bottomMargin =
                        ((ViewGroup) mainActivity.binding.filterList.getParent()).getHeight()
                                - mainActivity.binding.filterList.getTop();
                mainActivity.binding.spaceTwo.setLayoutParams(spaceTwoParams);
                ViewGroup.MarginLayoutParams spaceThreeParams =
                        (ViewGroup.MarginLayoutParams) mainActivity.binding.spaceThree.getLayoutParams();
                // Measured from the list's bottom edge instead, e.g. a bottom of 1900 px in a 2000
                // px parent gives 100 px.
                spaceThreeParams.bottomMargin =
                        ((ViewGroup) mainActivity.binding.filterList.getParent()).getHeight()
                                - mainActivity.binding.filterList.getBottom();
                mainActivity.binding.spaceThree.setLayoutParams(spaceThreeParams);
                break;
        }
    }
}
