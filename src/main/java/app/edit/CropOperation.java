/*
 * An undoable crop: undo and redo set the session task's transform to previousCrop or nextCrop,
 * then post a render-update event on the default EventBus. Both crop fields must be set before
 * use, since whatever they hold, null included, is assigned as is.
 */
package app.edit;

import edit.adjust.EditSession;

import app.camera.crop.CropSettings;
import app.render2.RenderArgs;

import org.greenrobot.eventbus.EventBus;

import com.prilaren.zendavo.edit.EditEvent;


public final class CropOperation extends Operation {

    public static final class CropOperationHolder {
        public CropOperation operation;
    }

    public final RenderArgs processor;
    public CropSettings previousCrop;
    public CropSettings nextCrop;

    public CropOperation() {
        super("crop");
        processor = EditSession.INSTANCE.task;
    }

    @Override
    public void undo() {
        RenderArgs processor = this.processor;
        processor.transform = previousCrop;
        EventBus.getDefault().post(EditEvent.EVENT_UPDATE_RENDER);
    }

    @Override
    public void redo() {
        RenderArgs processor = this.processor;
        processor.transform = nextCrop;
        EventBus.getDefault().post(EditEvent.EVENT_UPDATE_RENDER);
    }

}
