package app.callback;

import app.camera.crop.CropEditor;

import com.prilaren.zendavo.edit.EditActivity;

/** Merged callbacks: kind picks what runs on the target. */
public final class Callback2 implements Runnable {
    public final int kind;
    public final Object target;

    public Callback2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 4:
                // The crop panel closed: the editor draws its own render state again.
                ((EditActivity) target).refreshRenderView();
                break;
            case 5:
                // The crop frame moved: the editor's settings go to the render view.
                ((CropEditor) target).pushHistory();
                break;
        }
    }
}
