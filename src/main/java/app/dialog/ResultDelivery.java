package app.dialog;

import android.util.Log;

import app.egl.EglCore;
import app.media.metadata.MediaMetadata;
import app.media.metadata.StatsReportTask;
import app.position.PositionedItem;
import app.render2.RenderController;

import com.prilaren.zendavo.edit.export.ThumbnailExporter;

import java.util.concurrent.CountDownLatch;

/** Merged tasks posted to worker threads: kind picks the job, run with target and payload. */
public final class ResultDelivery implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public ResultDelivery(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2: {
                // A cached metadata result: fill the waiting caller's slot and release it.
                StatsReportTask holder = (StatsReportTask) target;
                ((MediaMetadata[]) holder.target)[0] = (MediaMetadata) payload;
                ((CountDownLatch) holder.stats).countDown();
                break;
            }
            case 3: {
                // Exporter setup on its worker: an EGL context with an offscreen surface of the
                // output size made current, and a render controller for the item's render args.
                ThumbnailExporter exporter = (ThumbnailExporter) target;
                PositionedItem item = (PositionedItem) payload;
                try {
                    exporter.glContext = new EglCore();
                    exporter.eglSurface = exporter.glContext.createOffscreenSurface(item.position, item.span);
                    exporter.glContext.makeCurrent(exporter.eglSurface);
                    RenderController controller = new RenderController();
                    controller.init();
                    controller.renderArgs = item.item;
                    exporter.pendingFrame = controller;
                } catch (Exception e) {
                    Log.e("Exporter", "setup: ", e);
                }
                break;
            }
        }
    }
}
