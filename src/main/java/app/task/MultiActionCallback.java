/*
 * Combines three callbacks over one untyped target, and each method casts it. A confirmed dialog
 * sends the user from MainActivity to the app's system settings. A frame callback renders a
 * TimelineRenderer's pipeline into the given target. A list pick stores the slow-shutter mode and
 * updates its tab label.
 */
package app.task;

import android.content.Context;

import app.billing.CameraSettings;
import app.camera.support.StoreOpener;
import app.dialog.BaseDialog;
import app.geometry.Area;
import app.gl.BindTarget;
import app.permission.PermissionChecker;
import app.render.RenderPipeline;
import app.ui.adapter2.SelectableListAdapter;
import video.effect.FrameRenderer;
import video.effect.TimelineRenderer;

import com.prilaren.zendavo.App;
import com.prilaren.zendavo.MainActivity;
import com.prilaren.zendavo.R;
import com.prilaren.zendavo.function.promode.ProModeMenuItemView;
import com.prilaren.zendavo.function.slow.SlowShutterLayout;

public final class MultiActionCallback implements BaseDialog.DialogListener, FrameRenderer.FrameCallback, SelectableListAdapter.ItemSelectListener {

    public final Object target;

    public MultiActionCallback(Object target) {
        this.target = target;
    }

    @Override
    public void onConfirm(BaseDialog dialog) {
        int requestCode = MainActivity.requestCode;

        MainActivity activity = (MainActivity) this.target;

        activity.getClass();

        dialog.dismiss();

        Context context = StoreOpener.context;

        // Settings are opened after the dialog is dismissed. permissionRequestCode is then set to
        // -1, so no pending request code is left on the activity.
        PermissionChecker.openAppSettings(activity);

        activity.permissionRequestCode = -1;
    }

    @Override
    public void onFrame(BindTarget bindTarget) {

        TimelineRenderer renderer = (TimelineRenderer) target;

        RenderPipeline pipeline = renderer.pipeline;

        Area filteredArea = pipeline.area;

        // The shared area is reset to the origin on every frame, so earlier offsets do not carry
        // over into this render.
        filteredArea.x = 0f;
        filteredArea.y = 0f;
        filteredArea.updateBounds();

        // A null bindTarget falls back to the pipeline's output size. For example, a 1920x1080
        // target gives a 1920x1080 area no matter what the pipeline's output size is.
        if (bindTarget != null) {
            filteredArea.setSize(bindTarget.getWidth(), bindTarget.getHeight());
        } else {
            filteredArea.setSize(pipeline.outputWidth, pipeline.outputHeight);
        }

        // The same null bindTarget is passed on to render together with the sized area.
        pipeline.render(bindTarget, filteredArea);
    }

    @Override
    public void onItemSelected(int i, Object item) {

        String mode = (String) item;

        int defaultIndex = SlowShutterLayout.INITIAL_INDEX;

        SlowShutterLayout slowShutter = (SlowShutterLayout) target;

        // Picking an option reschedules the auto-hide, so the layout stays up for one more
        // interval after each choice.
        slowShutter.scheduleAutoHide();

        CameraSettings.getInstance().getClass();

        // The list position i is stored, not the String item, so the order of list entries decides
        // the stored mode.
        CameraSettings.prefs.editor.putInt("slowShutterMode", i);

        slowShutter.binding.tabSlowMode.setType(0);

        ProModeMenuItemView modeView = slowShutter.binding.tabSlowMode;

        CameraSettings.getInstance().getClass();

        // The label comes from reading the mode back through getSlowShutterMode. 0 gives the keep
        // text, 1 the fill text and anything else an empty string.
        int i3 = CameraSettings.getSlowShutterMode();

        modeView.setParamValue(i3 == 0 ? App.appContext.getString(R.string.setting_pro_mode_slow_shutter_keep) : i3 == 1 ? App.appContext.getString(R.string.setting_pro_mode_slow_shutter_fill) : "");
    }
}
