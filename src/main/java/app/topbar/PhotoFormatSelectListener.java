/*
 * Handles a photo format pick from the top bar menu. The chosen int is compared with the stored
 * format, and only a change is written under "photoFormat". When the change crosses between the
 * group {2, 3} and any other value, the camera is reconfigured.
 */
package app.topbar;

import app.billing.CameraSettings;
import app.camera.engine.CameraConfig;
import app.camera.engine.ControlCallback;
import app.ui.adapter2.SelectableListAdapter;

import com.prilaren.zendavo.view.top.TopBarMenuLayout;

public final class PhotoFormatSelectListener implements SelectableListAdapter.ItemSelectListener
{
    public final TopBarMenuLayout layout;

    public PhotoFormatSelectListener(final TopBarMenuLayout layout)
    {
        this.layout = layout;
    }

    @Override
    public final void onItemSelected(
            final int position,
            final Object data
    )
    {
        // Unboxing cast: data must be a non-null Integer.
        final int format = (int) data;
        final CameraSettings set = CameraSettings.getInstance();
        final int oldFormat = set.getPhotoFormat();
        // Store the format only when it changed.
        if (oldFormat != format) {
            CameraSettings.prefs.editor.putInt("photoFormat", format);
            // Moving into or out of formats 2 and 3 reconfigures the camera.
            if (((oldFormat == 2 || oldFormat == 3) ^
                 (format == 2 || format == 3))) {
                final CameraConfig camera = layout.mainActivity.cameraConfig;
                // Without a camera config, the format is still stored but nothing is reconfigured.
                if (camera != null) {
                    camera.reconfigure(true, new ControlCallback(camera));
                }
            }
        }
    }
}
