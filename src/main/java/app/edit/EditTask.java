/*
 * One Runnable for several separate UI and render steps, picked by the type code passed in. target
 * must be of the class its case casts to. The cases animate the edit viewport, reveal an export
 * result, re-enable a camera feature, draw a frame, reconfigure the camera and deactivate a
 * dispersion mask view. Any other type throws target wrapped in a RuntimeException.
 */
package app.edit;

import android.graphics.Rect;
import android.view.View;

import com.prilaren.zendavo.edit.EditActivity;
import com.prilaren.zendavo.edit.export.ExportAndResultActivity;
import com.prilaren.zendavo.view.DispersionMaskView;

import app.camera.listener.DispersionTimerTask;

import com.prilaren.zendavo.edit.EditPanel;

import id.CameraFeatures;

import app.camera.engine.CameraConfig;

public final class EditTask implements Runnable {

    public final int type;
    public final Object target;

    public EditTask(Object target,int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void run() {

        switch (type){
            case 0:
                EditActivity activity = (EditActivity) target;

                // The viewport animates to cover the whole space view, then ShowEditPanelTask
                // runs.
                activity.animateToViewport(new android.graphics.Rect(0, 0, activity.binding.space.getWidth(), activity.binding.space.getHeight()), new ShowEditPanelTask(activity));

                break;
            case 1:
                ExportAndResultActivity activity1 = (ExportAndResultActivity) target;
                // A gone activity is finished without touching its views; otherwise the spinner
                // stops and the result and share row appear.
                if (activity1.isActivityGone()) {
                    activity1.finish();
                } else {
                    activity1.binding.ivLoading.clearAnimation();
                    activity1.binding.ivLoading.setVisibility(View.INVISIBLE);
                    activity1.binding.ivResult.setVisibility(View.VISIBLE);
                    activity1.binding.llShareTop.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                CameraFeatures cameraFeatures = (CameraFeatures) target;
                cameraFeatures.callback.setEnabled(true);
                cameraFeatures.callback.update();
                break;
            case 3:
                EditPanel env = (EditPanel) target;
                env.renderer.beginFrame();
                env.renderer.drawFrame(env.frame);
                env.renderer.endFrame();
                break;
            case 4:
                CameraConfig controller = (CameraConfig) target;
                controller.reconfigure(false, null);
                break;
            case 5:
                DispersionMaskView view = ((DispersionTimerTask) target).view;
                view.active = false;
                view.invalidate();
                break;
            default:
                // For an unknown type, target must be a Throwable; it is wrapped and thrown on the
                // thread running the task.
                throw new RuntimeException((Throwable) target);

        }

    }
}
