/*
 * One click listener class serves several screens. The kind number given at construction picks the
 * branch that runs, and target is cast to the type that branch expects. The branches start an
 * in-app purchase, leave album multi-select, hide a settings list, dismiss the clear-cache dialog,
 * or open a system video picker.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import com.prilaren.zendavo.activity.CBillingActivity;
import com.prilaren.zendavo.album.AlbumActivity;
import com.prilaren.zendavo.setting.layout.SettingListLayout;
import com.prilaren.vavcomposition.export.TestExportActivity;

import java.util.Objects;

import app.analytics.Analytics;
import app.billing.PurchaseManager;
import uninstall.dialog.ClearCacheDialog;
import app.analytics.ClickThrottle;

public final class ActivityClickListener2 implements View.OnClickListener {
    /**
     * Selects the switch branch. Any value other than 0 to 3 falls to the video-picker branch, so
     * target must match that kind's cast or onClick throws ClassCastException.
     */
    public final int kind;
    public final Object target;

    @Override
    public final void onClick(final View v) {
        switch (kind) {
            case 0:
                final CBillingActivity activity1 = (CBillingActivity) target;
                Objects.requireNonNull(activity1);
                // Rapid repeat taps are ignored, so a burst of clicks starts only one purchase
                // flow and logs one event.
                if (!ClickThrottle.isFastClick()) {
                    final BillingListener2 listener = new BillingListener2(activity1);
                    PurchaseManager.Holder.INSTANCE.purchaseInApp(activity1, "com.example.app.onetimepurchase1", listener);
                    Analytics.logEvent("1.9内购测试_组一_点击continue", "1.9");
                }
                break;
            case 1:
                final AlbumActivity activity0 = (AlbumActivity) target;
                activity0.setMultiSelectMode(false);
                break;
            case 2:
                final SettingListLayout layout1 = (SettingListLayout) target;
                layout1.setVisibility(View.INVISIBLE);
                break;
            case 3:
                final ClearCacheDialog dialog2 = (ClearCacheDialog) target;
                int dialogDefault = ClearCacheDialog.DEFAULT;
                dialog2.dismiss();
                break;
            default:
                final TestExportActivity activity2 = (TestExportActivity) target;
                Objects.requireNonNull(activity2);
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("video/*");
                // The picked video comes back to the activity's onActivityResult under request
                // code 123.
                activity2.startActivityForResult(intent, 123);
        }
    }

    public ActivityClickListener2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
