package app.edit;

import edit.adjust.AdjustRanges;
import edit.adjust.EditSession;

import app.camera.crop.CropSettings;
import app.render2.RenderArgs;

import M8.b_2;

import com.prilaren.zendavo.edit.EditEvent;

import java.util.LinkedHashMap;

public final class CropOperation extends Operation {

    public static final class CropOperationHolder {
        public CropOperation operation;
    }

    public final RenderArgs processor;
    public CropSettings previousCrop;
    public CropSettings nextCrop;

    /**
     * Binds to the edit session's render args at construction. previousCrop and nextCrop must be
     * set before undo or redo.
     */
    public CropOperation() {
        super("crop");
        processor = EditSession.INSTANCE.task;
    }

    @Override
    public void undo() {
        RenderArgs processor = this.processor;
        processor.cropArgs.copyFrom(previousCrop);
        LinkedHashMap ranges = AdjustRanges.ranges;
        // Fired after the copy so the render picks up the restored crop.
        b_2.b().e(EditEvent.EVENT_UPDATE_RENDER);
    }

    @Override
    public void redo() {
        RenderArgs processor = this.processor;
        processor.cropArgs.copyFrom(nextCrop);
        LinkedHashMap ranges = AdjustRanges.ranges;
        b_2.b().e(EditEvent.EVENT_UPDATE_RENDER);
    }

}
