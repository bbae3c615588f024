package app.edit;

import android.graphics.Rect;
import android.view.View;

import com.prilaren.zendavo.edit.EditActivity;
import com.prilaren.zendavo.edit.export.ExportAndResultActivity;
import com.prilaren.zendavo.view.DispersionMaskView;

import app.camera.listener.DispersionTimerTask;

import gl.GlEnv;

import id.CameraFeatures;

import app.camera.engine.CameraConfig;

/**
 * One Runnable for several posted actions. The type picks the action, and the target must be of
 * the class that case casts to, or a ClassCastException follows.
 */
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

                // Animates the viewport out to the full content view and passes a task that shows
                // the edit panel.
                activity.animateViewport(new android.graphics.Rect(0, 0, activity.binding.contentView.getWidth(), activity.binding.contentView.getHeight()), new ShowEditPanelTask(activity));

                break;
            case 1:
                ExportAndResultActivity activity1 = (ExportAndResultActivity) target;
                // A released export screen is closed instead of having its views switched over to
                // the result layout.
                if (activity1.isReleased()) {
                    activity1.finish();
                } else {
                    activity1.binding.animatedView.clearAnimation();
                    activity1.binding.progressLayout.setVisibility(View.INVISIBLE);
                    activity1.binding.resultLayout.setVisibility(View.VISIBLE);
                    activity1.binding.actionLayout.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                CameraFeatures cameraFeatures = (CameraFeatures) target;
                cameraFeatures.callback.setEnabled(true);
                cameraFeatures.callback.update();
                break;
            case 3:
                GlEnv env = (GlEnv) target;
                // The draw call is bracketed by begin and end on the same renderer.
                env.renderer.begin();
                env.renderer.draw(env.frame);
                env.renderer.end();
                break;
            case 4:
                CameraConfig controller = (CameraConfig) target;
                controller.update(false, null);
                break;
            case 5:
                DispersionMaskView view = ((DispersionTimerTask) target).view;
                view.showMask = false;
                view.invalidate();
                break;
            default:
                // Any other type treats the target as a Throwable and rethrows it wrapped.
                throw new RuntimeException((Throwable) target);

        }

    }
}
