/*
 * Maps the dial's percent to a white balance temperature, applies it to the camera and labels the
 * WB tab and tip with a "K" suffix. When a turn starts, the camera and the stored setting are
 * switched to manual white balance first if they aren't already.
 */
package com.prilaren.zendavo.function.promode;

import app.billing.CameraSettings;
import app.billing.FunctionModeManager;
import app.camera.engine.CameraConfig;
import whitebalance.WbModes;

public final class WbRotateCallback implements RotateSeekBar.OnRotateListener {
  public final ProModeLayout layout;

  public final int baseValue;

  public final int targetValue;

  public WbRotateCallback(ProModeLayout layout, int baseValue, int targetValue) {
      this.layout = layout;
      this.baseValue = baseValue;
      this.targetValue = targetValue;
  }

  @Override
  public final void onPercentChanged(float percent) {
    // The mapping is not reversed: base 2000, target 8000 and percent 0.5 give 6000 * 0.5 + 2000 =
    // 5000.
    int newIntValue = (int) ((targetValue - baseValue) * percent + baseValue);
    CameraConfig proParams = layout.proParams;
    // The value is saved under a key prefixed by the current function mode only when a camera
    // exists and accepts it. The label updates either way.
    if (proParams.camera != null && proParams.camera.setWhiteBalanceTemperature(newIntValue)) {
      // 按当前功能模式保存色温
      String key = FunctionModeManager.currentFunction + "KEY_PRO_MODE_WB_TEMPERATURE";
      CameraSettings.preferences.putInt(key, newIntValue);
    }
    layout.ui.tabWb.setParamValue(newIntValue + "K");
    layout.showTipText(true, newIntValue + "K");
  }

  @Override
  public final void onRotateStart() {
    ProModeLayout.restoreMenu(layout);
    if (layout.proParams.camera != null) {
      // The check reads the stored type, so a camera already marked manual skips the mode change
      // and the icon and parameter refresh.
      if (!WbModes.isManual(CameraSettings.getInstance().getWhiteBalanceTypeForMode())) {
          layout.proParams.camera.setWhiteBalanceMode("manual");
        CameraSettings.getInstance().setWhiteBalanceType("manual");
          layout.updateRotateIcon(1);
          layout.updateWbParam();
      }
    }
  }

  @Override
  public final void onRotateEnd() {
    ProModeLayout.hideOnTimeout(layout);
  }
}
