/*
 * Runs one of two layout steps. Type 0 hands an HDR list update to the UI thread. Any other type
 * positions a sub-menu RecyclerView horizontally under an anchor view. The int field holds the
 * menu width in that case and an item index for type 0.
 */
package app.callbacks;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.prilaren.zendavo.activity.HDRPreviewActivity;
import com.prilaren.zendavo.view.top.TopBarMenuLayout;

import app.analytics.ScreenUtil;
import app.camera.menu.SubMenuAdapter;
import app.dialog.HdrItemView;

import java.util.LinkedHashMap;

public final class LayoutPositionTask implements Runnable {
    public final int type;
    public final Object first;
    public final Object second;
    public final int width;

    public LayoutPositionTask(Object first, Object second, int width, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.width = width;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                HDRPreviewActivity activity = (HDRPreviewActivity) first;
                HdrItemView item = (HdrItemView) second;
                int index = width;
                LinkedHashMap map = HDRPreviewActivity.previewCache;

                // LoadFilterTask builds this type with the index in the width slot and sets it as
                // the item's afterClose action.
                activity.runOnUiThread(new HdrListUpdateTask(activity, item, index));
                break;
            }
            default: {
                View view = (View) first;
                RecyclerView recycler = (RecyclerView) second;
                int width = this.width;
                LinkedHashMap photoSizeIcons = TopBarMenuLayout.photoSizeIcons;
                int left = view.getLeft();
                int centerX = left + view.getWidth() / 2;
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) recycler.getLayoutParams();

                // Center the menu under the anchor view, clamped to the screen margins
                if (centerX <= SubMenuAdapter.horizontalMargin + width / 2.0f) {
                    layoutParams.setMarginStart(SubMenuAdapter.horizontalMargin);
                } else if (centerX >= ScreenUtil.getScreenWidth() - SubMenuAdapter.horizontalMargin - width / 2.0f) {
                    layoutParams.setMarginStart(ScreenUtil.getScreenWidth() - width - SubMenuAdapter.horizontalMargin);
                } else {
                    layoutParams.setMarginStart(centerX - width / 2);
                }
                recycler.setLayoutParams(layoutParams);
            }
        }
    }
}
