/*
 * Opens SettingActivity when the result arrives, whatever its Boolean value. The intent carries
 * the back and front camera IDs, a ResolutionSet with each camera's photo and video sizes, which
 * camera is active, and the camera API flag. The activity is started for a result from the main
 * activity with request code 999.
 */
package app.topbar;

import android.content.Intent;

import camera.gesture.ResolutionSet;
import camera.gesture.ResultCallback;

import com.prilaren.zendavo.activity.SettingActivity;
import com.prilaren.zendavo.view.top.TopBarMenuLayout;

public final class SettingsOpenCallback implements ResultCallback<Boolean>
{
    public final TopBarMenuLayout layout;

    public SettingsOpenCallback(final TopBarMenuLayout layout)
    {
        this.layout = layout;
    }

    @Override
    public void onResult(Boolean ignored) {
        final Intent intent = new Intent(
                layout.getContext(), SettingActivity.class
        );
        final int backCameraId = layout.mainActivity.getBackCameraId();
        final int frontCameraId = layout.mainActivity.getFrontCameraId();
        ResolutionSet model = new ResolutionSet();
        // The boolean marks the front camera: false stores the back sizes, true stores the front
        // ones.
        model.setPhotoSizes(
                layout.mainActivity.backPhotoSizes, false
        );
        model.setPhotoSizes(
                layout.mainActivity.frontPhotoSizes, true
        );
        // Video sizes also take the matching camera ID.
        model.setVideoSizes(
                layout.mainActivity.backVideoSizes, backCameraId, false
        );
        model.setVideoSizes(
                layout.mainActivity.frontVideoSizes, frontCameraId, true
        );
        // Without a filter adapter, supportedKeys is left as ResolutionSet sets it.
        if (layout.filterAdapter != null) {
            model.supportedKeys = layout.filterAdapter.items;
        }
        intent.putExtra(
                "backCameraID", backCameraId
        );
        intent.putExtra(
                "frontCameraID", frontCameraId
        );
        intent.putExtra("cameraSizeModel", model);
        intent.putExtra(
                "isFront", layout.camera.isFrontCamera()
        );
        intent.putExtra(
                "isCamera2", layout.mainActivity.isCamera2
        );
        // The result comes back to the main activity under request code 999.
        layout.mainActivity.startActivityForResult(
                intent, 999
        );
    }
}
