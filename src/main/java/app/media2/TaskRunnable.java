/*
 * Wraps a target, a time and a type code into a Runnable. Type 0 reports export progress, type 1
 * asks a preview controller to render, and every other type seeks a frame strip view.
 */
package app.media2;

import app.export.GLVideoExporter;
import app.preview.PreviewController;
import com.prilaren.vavcomposition.serialframes.SerialFramesView;

/**
 * Runs one of several actions on the target, chosen by type.
 */
public final class TaskRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final long time;

    public TaskRunnable(Object target, long time, int type) {
        super();

        this.type = type;
        this.target = target;
        this.time = time;
    }

    @Override
    public final void run() {
        // The type fixes the target's class: 0 needs a GLVideoExporter, 1 a PreviewController,
        // anything else a SerialFramesView; a mismatch throws ClassCastException.
        switch (type) {
            case 0:
                // 导出时的进度回调
                GLVideoExporter exp = (GLVideoExporter) target;
                exp.progressListener.onProgress(time, exp.exportConfig.durationUs);
                break;
            case 1:
                // Renders the controller's current position three times with the same time value.
                PreviewController con = (PreviewController) target;
                con.requestRender(con.currentPosition, false, false, time);
                con.requestRender(con.currentPosition, false, false, time);
                con.requestRender(con.currentPosition, false, false, time);
                break;
            default:
                // Seeks the view to the time, then moves it one frame forward.
                SerialFramesView view = (SerialFramesView) target;
                view.seekTo(time);
                view.advanceFrame();
                break;
        }
    }
}
