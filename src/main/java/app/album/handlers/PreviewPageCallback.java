/*
 * Reacts to a preview page position in c. It closes the screen when no items remain, logs page
 * analytics, shows the page and refreshes the panel, then updates a one-time tip counter kept in
 * BillingPrefs. After one call that only counts, the next call that lands on a photo posts the
 * edit prompt and disables it for good.
 */
package app.album.handlers;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.applovin.exoplayer2.b.f0_2;
import com.prilaren.zendavo.album.AlbumPreviewActivity;

import app.analytics.ThreadUtils;
import app.billing.BillingPrefs;
import app.analytics.Analytics;

public final class PreviewPageCallback extends ViewPager2.e_2 {
    public final AlbumPreviewActivity activity;

    public PreviewPageCallback(final AlbumPreviewActivity activity1) {
        super();
        this.activity = activity1;
    }

    @Override
    public final void c(final int position) {
        // An empty list finishes the activity before any other step, so showPage is never reached
        // with nothing to show.
        if (activity.items.size() < 1) {
            activity.finish();
            return;
        }
        Analytics.logEvent("相册_详情页", "1.4");
        if (activity.binding.infoPanel.getVisibility() == View.VISIBLE) {
            Analytics.logEvent("相册_详情页_展开信息", "1.4");
        }

        activity.showPage(position);
        activity.updatePanel();
        final AlbumPreviewActivity previewActivity = activity;
        final SwitchRunnable editTask = new SwitchRunnable(previewActivity, 1);
        final boolean canEdit = !previewActivity.isVideo;
        final BillingPrefs billingPrefs = BillingPrefs.Holder.INSTANCE;
        // The count defaults to 0. For example, the first call stores 1; a later call on a video
        // leaves it at 1; the first later call on a photo posts the task after 300 ms and stores
        // -1.
        final int popCount = billingPrefs.prefs.getInt("KEY_POP_EDIT_NEW_FEATURE_COUNT", 0);
        // a negative count means the new feature tip has already been shown
        if (popCount >= 0) {
            if (popCount >= 1) {
                if (canEdit) {
                    // The f0_2 is built from the activity and a SwitchRunnable of type 1, which
                    // calls openEditor when run.
                    ThreadUtils.postDelayed(new f0_2(previewActivity, editTask, 1), 300L);
                    billingPrefs.prefs.putInt("KEY_POP_EDIT_NEW_FEATURE_COUNT", -1);
                    Analytics.logEvent("编辑页新功能上新提醒_弹出", "1.8");
                }
            } else {
                billingPrefs.prefs.putInt("KEY_POP_EDIT_NEW_FEATURE_COUNT", popCount + 1);
            }
        }
    }
}
