/*
 * Maps ISO bar drags onto entries of a prepared ISO list and sends the chosen value to the camera
 * controller, the view, preferences and the reference hint. Stopping a drag notifies the layout of
 * a manual parameter change and refreshes the parameter states.
 */
package app.promode.control;

import com.prilaren.zendavo.promode.ProModeLayout;
import com.prilaren.zendavo.promode.RotateSeekBar;

import app.camera.settings.CameraPrefs;
import app.util.GeometryUtil;

import java.util.List;

public class IsoListener implements RotateSeekBar.OnSeekListener {
    private final ProModeLayout layout;
    private final int count;
    private final List values;

    public IsoListener(ProModeLayout layout, int count, List values) {
        this.layout = layout;
        this.count = count;
        this.values = values;
    }

    @Override
    public void onStartSeek(float position) {
        ProModeLayout.handleSeekStart(layout);
    }

    @Override
    public boolean onStopSeek() {
        ProModeLayout.handleSeekStop(layout);
        layout.onManualParamChanged();
        layout.updateParamStates(true,0);
        return true;
    }

    @Override
    public void onSeek(float position) {
        // The position is reversed and rounded to an index: with 5 values, position 0.3 gives 2.8
        // and index 3. The values list must hold at least count entries.
        position = GeometryUtil.lerp(count - 1, 0f, position);
        int index = Math.round(position);
        Long isoValue = (Long) values.get(index);
        int isoInt = Math.toIntExact(isoValue);
        String isoString = isoInt + "";
        if (layout.params.cameraController != null) {
            layout.params.cameraController.setIso(isoInt);
        }
        layout.paramViews.isoView.setParamValue(isoString);
        CameraPrefs.getInstance().setProIso(isoString);

        // show rsb reference hint
        layout.showReferenceHint(true, isoString);
    }
}
