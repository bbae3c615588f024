/*
 * Drives the white-balance bar: each seek maps the position to a color temperature, applies it
 * through the camera controller and shows it in kelvin. Releasing the bar forces the white-balance
 * mode to manual if it is not already.
 */
package app.promode.control;

import com.prilaren.zendavo.promode.ProModeLayout;
import com.prilaren.zendavo.promode.RotateSeekBar;

import app.camera.recording.ProModeParams;
import app.camera.settings.CameraPrefs;
import app.camera.settings.memory.ParamMemory;
import app.util.GeometryUtil;
import app.promode.control.balance.BalanceModeUtil;

/**
 * 白平衡参数控制器
 */
public class WhiteBalanceListener implements RotateSeekBar.OnSeekListener {
    private final ProModeLayout layout;
    private final int minTemperature;
    private final int maxTemperature;

    public WhiteBalanceListener(ProModeLayout layout, int minTemperature, int maxTemperature) {
        this.layout = layout;
        this.minTemperature = minTemperature;
        this.maxTemperature = maxTemperature;
    }

    @Override
    public void onStartSeek(float position) {
        ProModeLayout.handleSeekStart(layout);
    }

    @Override
    public boolean onStopSeek() {
        ProModeLayout.handleSeekStop(layout);
        //切换回手动白平衡
        if (layout.params.cameraController != null && !BalanceModeUtil.isManualMode()) {
            layout.params.cameraController.setWhiteBalance("manual");
            CameraPrefs.getInstance().prefs.editor.putString("KEY_PRO_MODE_WB_TYPE", "manual");
            layout.updateParamStates(true, 1);
            layout.updateWhiteBalanceViews();
        }
        return true;
    }

    @Override
    public void onSeek(float position) {
        // Unlike the other bars, the position is not reversed: 2000 to 8000 K at position 0.5
        // gives 5000K, and the cast drops fractions.
        int temperature = (int) GeometryUtil.lerp(minTemperature, maxTemperature, position);
        //设置参数
        ProModeParams paramHolder = layout.params;
        if (paramHolder.cameraController != null) {
            boolean changed = paramHolder.cameraController.setWhiteBalanceTemperature(temperature);
            // The temperature is saved only when the controller reports a change and parameter
            // memory is on. The readout below updates even without a controller.
            if (changed) {
                if (ParamMemory.getInstance().isEnabled()) {
                    CameraPrefs.getInstance().prefs.editor.putInt("KEY_PRO_MODE_WB_TEMPERATURE", temperature);
                }
            }
        }
        //显示参考线
        layout.paramViews.whiteBalanceView.setParamValue(temperature + "K");
        layout.showReferenceHint(true, temperature + "K");
    }
}
