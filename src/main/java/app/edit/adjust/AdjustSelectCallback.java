/*
 * Reacts to a tapped adjust item using the bottom panel's edit service. Taps are ignored while an
 * update is pending, and a tap on the current feature clears it. Crop (type 0) posts a crop event
 * instead of becoming the feature. Any other item becomes the feature, and basic items also load
 * their params into the panel's feature adapter.
 */
package app.edit.adjust;

import com.prilaren.zendavo.edit.EditEvent;
import com.prilaren.zendavo.edit.bottompanel.EditPageBottomPanel;

import app.callback.Callback;
import app.analytics.Analytics;
import app.event.EventManager;

import java.util.Objects;

public final class AdjustSelectCallback implements Callback<AdjustItem> {
    public final EditPageBottomPanel panel;

    public AdjustSelectCallback(EditPageBottomPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void accept(AdjustItem item) {
        EditPageBottomPanel panel = this.panel;

        if (panel.editService.pendingUpdate) {
            return;
        }

        // 再次点击反向选中
        if (item == panel.editService.feature) {
            // A null item while no feature is set also lands here and returns.
            panel.editService.setFeature(null);
            return;
        }

        if (item != null) {
            // 数数
            int type = item.type;
            // Only types 0, 1, 2, 5, 6, 7 and 8 log an event; color types log nothing.
            if (type == 0) {
                Analytics.logEvent("相册_图片_编辑页_点击裁剪", "1.8");
            } else if (type == 1) {
                Analytics.logEvent("相册_图片_编辑页_点击Lightness", "1.8");
            } else if (type == 2) {
                Analytics.logEvent("相册_图片_编辑页_点击Colour", "1.8");
            } else if (type == 5) {
                Analytics.logEvent("相册_图片_编辑页_点击Motion", "1.8");
            } else if (type == 6) {
                Analytics.logEvent("相册_图片_编辑页_点击Dispersion", "1.8");
            } else if (type == 7) {
                Analytics.logEvent("相册_图片_编辑页_点击HSL", "1.8");
            } else if (type == 8) {
                Analytics.logEvent("相册_图片_编辑页_点击白平衡", "1.8");
            }
        }

        if (item != null && item.type == 0) {
            Objects.requireNonNull(panel.editService);
            EventManager.getInstance().post(EditEvent.EVENT_CROP_CLICK);

        } else {
            // A null item reaches this point only when some feature is set, and then it clears
            // that feature.
            panel.editService.setFeature(item);

            if (item != null && item.isBasic()) {
                panel.featureAdapter.setItems(item.params);
            }
        }
    }
}
