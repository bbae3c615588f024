package app.task;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.util.Log;
import android.view.View;

import app.panorama.PanoramaProgressDialog;

import app.gl.DefaultFrameBuffer;

import com.prilaren.zendavo.edit.export.ThumbnailExporter;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** Merged tasks: kind picks what runs on the target. */
public final class FilterRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public FilterRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1:
                // A recording has started (target: the app-side controller): the recording UI shows.
                new app.billing2.UiTask(app.callback.ActivityHolder.ActivityHolderHelper.INSTANCE, 2).run();
                break;
            case 10:
                // The panorama progress dialog offers its cancel text once the delay has passed.
                ((PanoramaProgressDialog) target).binding.cancelButton.setVisibility(View.VISIBLE);
                break;
            case 7: {
                // Exporter render on its worker: draws the render args into the offscreen surface,
                // reads its pixels into a bitmap and hands it to the callback on the owner thread
                // (1 with the bitmap, 2 when no bitmap could be read).
                final ThumbnailExporter exporter = (ThumbnailExporter) target;
                final int width = exporter.source.position;
                final int height = exporter.source.span;
                Bitmap bitmap = null;
                try {
                    exporter.pendingFrame.render(new DefaultFrameBuffer(exporter.glContext, exporter.eglSurface, width, height),
                            0, 0, width, height);
                } catch (Exception e) {
                    Log.e("Exporter", "render: ", e);
                }
                // The surface's pixels are read whatever the draw did; only a failed read reports 2.
                try {
                    ByteBuffer pixels = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder());
                    GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
                    bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    bitmap.copyPixelsFromBuffer(pixels);
                } catch (Exception e) {
                    Log.e("Exporter", "read pixels: ", e);
                }
                final Bitmap result = bitmap;
                exporter.mainHandler.post(() -> {
                    if (!exporter.stopped) {
                        // The render is done, so the exporter may be stopped from the callback.
                        exporter.started = false;
                        exporter.callback.onFrame(result != null ? 1 : 2, result);
                    }
                });
                break;
            }
        }
    }
}
