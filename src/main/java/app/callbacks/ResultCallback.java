/*
 * Result callback whose kind picks the receiver. Kind 0 selects an HDR preview mode from an
 * Integer, and kind 1 opens the export-and-result screen from the edit screen. Any other kind
 * applies a white-balance mode choice to the pro-mode layout. That branch restarts the auto-hide
 * timer, then either restores the full control UI for id -1 or applies the chosen tag.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import com.prilaren.zendavo.activity.HDRPreviewActivity;
import com.prilaren.zendavo.edit.EditActivity;
import com.prilaren.zendavo.edit.export.ExportAndResultActivity;
import com.prilaren.zendavo.function.promode.ProModeLayout;

import java.util.LinkedHashMap;
import java.util.Objects;

import app.billing.CameraSettings;
import whitebalance.WbMode;
import whitebalance.WbModes;

public final class ResultCallback implements camera.gesture.ResultCallback {
    public final int kind;
    public final Object target;

    @Override
    public final void onResult(final Object o) {
        switch (kind) {
            case 0: {
                final HDRPreviewActivity activity = (HDRPreviewActivity) target;
                // Unboxing throws NullPointerException for a null result and ClassCastException
                // for a non-Integer.
                int mode = (Integer) o;
                LinkedHashMap map = HDRPreviewActivity.previewCache;
                activity.selectMode(mode);
                break;
            }
            case 1: {
                final EditActivity activity = (EditActivity) target;
                Boolean result = (Boolean) o;
                int code = EditActivity.DEFAULT;
                Objects.requireNonNull(activity);
                Intent intent = new Intent(activity, ExportAndResultActivity.class);
                activity.startActivity(intent);
                break;
            }
            default: {
                final ProModeLayout layout = (ProModeLayout) target;
                final WbMode mode = (WbMode) o;
                int value = ProModeLayout.DEFAULT_VALUE;
                // Runs first in this branch, so every white-balance choice, including id -1,
                // resets the auto-hide delay to 5.
                layout.scheduleAutoHide(5f);
                // id -1 brings back the control bar. The rotate icon then shows 2 when the current
                // mode's white-balance type is auto, and 1 otherwise.
                if (mode.id == -1) {
                    layout.hideFocusPanel(true);
                    layout.showParamBar();
                    layout.showMenu();
                    layout.ui.controlBar.setVisibility(View.VISIBLE);
                    if (WbModes.isAuto(CameraSettings.getInstance().getWhiteBalanceTypeForMode())) {
                        layout.updateRotateIcon(2);
                    } else {
                        layout.updateRotateIcon(1);
                    }
                } else {
                    // Applied before the auto or manual check, so the change takes effect
                    // whichever panel state follows.
                    layout.applyModeChange(mode.tag);

                    if (WbModes.isAuto(mode.tag)) {
                        layout.hideAllPanels();
                    } else if (WbModes.isManual(mode.tag)) {
                        layout.hideFocusPanel(true);
                        layout.showParamBar();
                        layout.showMenu();
                        layout.ui.controlBar.setVisibility(View.VISIBLE);
                        layout.updateRotateIcon(1);
                    }

                    layout.updateWbParam();
                }
            }
        }
    }

    public ResultCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
