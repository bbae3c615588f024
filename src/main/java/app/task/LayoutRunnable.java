package app.task;

import android.view.ViewGroup;

import com.prilaren.zendavo.MainActivity;
import app.camera.support.DisplayUtil;

/**
 * Mode 0 does nothing, which lets it serve as a do-nothing cancel action. Any other mode sets the
 * bottom margins of the three spacers from the recycler view.
 */
public final class LayoutRunnable implements Runnable {
    public final int mode;
    public final MainActivity activity;

    public LayoutRunnable(MainActivity mainActivity, int i) {
        this.mode = i;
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
                // Left and center margins run from the recycler view's top to the parent's bottom,
                // and left adds 60 dp. With parent 2000 and top 1700, center is 300 px and left is
                // 300 px plus 60 dp.
                ViewGroup.MarginLayoutParams layoutParams =
                        (ViewGroup.MarginLayoutParams) mainActivity.binding.spaceOne.getLayoutParams();
                ViewGroup.MarginLayoutParams layoutParams2 = layoutParams;
                layoutParams2.bottomMargin =
                        (((ViewGroup) mainActivity.binding.filterList.getParent()).getHeight()
                                - mainActivity.binding.filterList.getTop()) + DisplayUtil.dpToPx(60.0F);
                mainActivity.binding.spaceOne.setLayoutParams(layoutParams);
                ViewGroup.MarginLayoutParams layoutParams3 =
                        (ViewGroup.MarginLayoutParams) mainActivity.binding.spaceTwo.getLayoutParams();
                ViewGroup.MarginLayoutParams layoutParams4 = layoutParams3;
                layoutParams4.bottomMargin =
                        ((ViewGroup) mainActivity.binding.filterList.getParent()).getHeight()
                                - mainActivity.binding.filterList.getTop();
                mainActivity.binding.spaceTwo.setLayoutParams(layoutParams3);
                ViewGroup.MarginLayoutParams layoutParams5 =
                        (ViewGroup.MarginLayoutParams) mainActivity.binding.spaceThree.getLayoutParams();
                ViewGroup.MarginLayoutParams layoutParams6 = layoutParams5;
                // Right is measured from the recycler view's bottom instead. All values need a
                // finished layout, because before layout heights and positions read 0.
                layoutParams6.bottomMargin =
                        ((ViewGroup) mainActivity.binding.filterList.getParent()).getHeight()
                                - mainActivity.binding.filterList.getBottom();
                mainActivity.binding.spaceThree.setLayoutParams(layoutParams5);
                break;
        }
    }
}
