/*
 * Reacts to page changes in the album preview pager. It closes the screen once the list is empty.
 * Otherwise it logs analytics, updates the current index and info, and may show a one-time
 * new-feature prompt driven by a counter in preferences.
 */
package album.ui;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.prilaren.zendavo.album.AlbumPreviewActivity;

import app.analytics.Analytics;

import app.billing.AppState;

import app.task.TaskRunnable2;

import app.player.SafeTask;

import app.camera.support.ThreadUtil;

public final class PreviewPageListener extends ViewPager2.OnPageChangeCallback {

    public final AlbumPreviewActivity activity;

    public PreviewPageListener(AlbumPreviewActivity albumPreviewActivity) {
        this.activity = albumPreviewActivity;
    }

    @Override
    public void onPageSelected(int position) {
        // Reached after the last item is deleted; finishing avoids showing an empty pager.
        if (activity.mediaList.size() < 1) {
            activity.finish();
            return;
        }

        // 相册内详情页打点
        Analytics.sendEvent("相册_详情页", "1.4");
        // 相册内详情页展开信息打点
        if (activity.binding.infoPanel.getVisibility() == View.VISIBLE) {
            Analytics.sendEvent("相册_详情页_展开信息", "1.4");
        }

        // The index is updated before showCurrentInfo so the info reflects the new page.
        activity.setCurrentIndex(position);
        activity.showCurrentInfo();

        TaskRunnable2 function = new TaskRunnable2(2, this);

        final boolean isVideo1 = activity.isVideo;
        final AppState state = AppState.AppStateHolder.INSTANCE;
        final int popCount = state.prefs.storage.getInt("KEY_POP_EDIT_NEW_FEATURE_COUNT", 0);
        // -1 means the reminder has already been shown
        if (popCount >= 0) {
            // 限制弹出次数
            if (popCount < 1) {
                state.prefs.storage.putInt("KEY_POP_EDIT_NEW_FEATURE_COUNT", popCount + 1);
                return;
            }
            if (!isVideo1) {
                ThreadUtil.runOnMainThreadDelayed(new SafeTask
                        (1, activity, function), 300L);
                state.prefs.storage.putInt("KEY_POP_EDIT_NEW_FEATURE_COUNT", -1);
                Analytics.sendEvent("编辑页新功能上新提醒_弹出", "1.8");
            }
        }
    }
}
