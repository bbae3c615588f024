/*
 * Runs one of several small jobs, chosen by the integer kind, and casts the stored task object to
 * the type that kind expects. Kind 0 is the whole export render loop for a GLVideoExporter. It
 * makes a 2×2 offscreen surface current and waits for the exporter to become ready. It then
 * renders frames into a ring of texture slots whose indices are shared through frameLock, stepping
 * the presentation time by one frame interval until the last frame, a state change or an error.
 * Kinds 1 to 7 and the default branch are short refreshes of album, edit, preview, filter-menu,
 * EXIF, toolbar and top-bar objects. Every exit from kind 0 sets threadFinished under finishLock,
 * which the exporter's releaseEglAndSurface waits for.
 */
package app.export;

import android.graphics.Matrix;
import android.opengl.EGL14;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.util.Log;

import androidx.appcompat.widget.Toolbar;

import com.prilaren.zendavo.MainActivity;
import com.prilaren.zendavo.album.AlbumActivity;
import com.prilaren.zendavo.album.AlbumScaleImageView;
import com.prilaren.zendavo.edit.EditActivity;
import com.prilaren.zendavo.view.FilterMenuLayout;
import com.prilaren.zendavo.view.TouchMatrixView;
import com.prilaren.zendavo.view.top.TopBarMenuLayout;

import app.billing.FilterManager;
import app.binding.AlbumScaleBinding;
import app.camera.support.ThreadUtil;
import app.camera.support.GeometryUtil;
import app.preview.PreviewController;
import app.dispatch.UiRunnable;
import app.clicks.DispatchTask;
import app.clicks.UiActionTask;
import app.egl.EglCore;
import gl.util.GlUtil;
import app.gl.Texture2D;
import threading.MainHandler;
import watermark.exif.ExifInfoHolder;

import com.prilaren.vavcomposition.export.ExportConfig;

import java.util.concurrent.TimeUnit;

public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run; any value outside 0 to 7, including negatives, falls to the
     * default branch.
     */
    public final int kind;
    /**
     * Cast in run to the type the kind expects; an object of another type throws
     * ClassCastException at that cast.
     */
    public final java.lang.Object task;

    public DispatchRunnable(int kind, Object task) {
        this.kind = kind;
        this.task = task;
    }

    /**
     * Used by kind 6. Loads filter groups and then intros while holding the FilterManager
     * instance's monitor, so another thread synchronizing on that instance cannot run between the
     * two loads. It then posts a DispatchTask of kind 9 carrying the same layout to the main
     * thread.
     */
    private final void refreshFilterMenu() {
        final FilterMenuLayout filterMenuLayout = (FilterMenuLayout) this.task;
        int i = FilterMenuLayout.DEFAULT_INDEX;
        final FilterManager filterManager = FilterManager.getInstance();
        synchronized (filterManager) {
            filterManager.loadFilterGroups();
            filterManager.loadFilterIntros();
        }
        ThreadUtil.runOnMainThread(new DispatchTask(9, filterMenuLayout));
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                GLVideoExporter gLVideoExporter = (GLVideoExporter) this.task;
                try {
                    try {
                        EglCore eglCore = gLVideoExporter.eglCore;
                        // Drawing goes into the framebuffer's attached textures, so this tiny
                        // pbuffer only gives the context a surface to be current on; the renderer
                        // is later required to keep exactly this surface current.
                        gLVideoExporter.displaySurface = eglCore.createOffscreenSurface(2, 2);
                        eglCore.makeCurrent(gLVideoExporter.displaySurface);
                        // The framebuffer object is created only after the context is current; if
                        // creation fails, the throw lands in the outermost catch and is reported
                        // as 1006.
                        if (!gLVideoExporter.renderTarget.initFbo()) {
                            throw new RuntimeException("???");
                        }
                        // Frame interval in microseconds: 1,000,000 divided by frameRate and
                        // truncated to a long, so 30 fps gives 33333 µs and 25 fps gives 40000 µs.
                        double d = TimeUnit.SECONDS.toMicros(1L) * 1.0d;
                        ExportConfig exportConfig = gLVideoExporter.exportConfig;
                        long j2 = (long) (d / exportConfig.frameRate);
                        long j3 = exportConfig.durationUs;
                        int i2 = exportConfig.width;
                        int i3 = exportConfig.height;
                        // Polls every 100 ms until ready is set. If the state leaves running
                        // first, only GL resources are freed and the thread returns; prepareRender
                        // and releaseRender are then never called.
                        while (!gLVideoExporter.ready) {
                            if (gLVideoExporter.state != 1) {
                                gLVideoExporter.releaseGlResources();
                                return;
                            }
                            // An interrupt during this sleep is caught by the outermost handler
                            // and reported as error 1006.
                            Thread.sleep(100L);
                        }
                        long j4;
                        try {
                            // prepareRender gets the export width and height. If it throws,
                            // releaseRender is still tried, GL is released, the state becomes
                            // stopped and error 1004 is reported.
                            gLVideoExporter.callback.prepareRender(gLVideoExporter.eglCore, gLVideoExporter.exportConfig, i2, i3);
                            j4 = 0;
                        } catch (Throwable th) {
                            Log.e("GLVideoExporter", "runExport: ", th);
                            try {
                                gLVideoExporter.callback.releaseRender();
                            } catch (Throwable th2) {
                                Log.e("GLVideoExporter", "runExport: ", th2);
                                MainHandler.handler.post(new UiRunnable(th2, 7));
                            }
                            gLVideoExporter.releaseGlResources();
                            synchronized (gLVideoExporter.stateLock) {
                                gLVideoExporter.state = 2;
                            }
                            gLVideoExporter.reportError(1004, "绘制异常", th, null);
                            return;
                        }
                        // Each pass claims the next ring slot, renders one frame into it at time
                        // j4 and advances j4 by one interval. The loop ends when the state leaves
                        // running or after the last frame; a render error returns from inside the
                        // loop instead.
                        while (gLVideoExporter.state == 1) {
                            gLVideoExporter.frameLock.lock();
                            GLVideoExporter.FrameSlot frameSlot;
                            try {
                                // The next slot index wraps at bufferCount: with 5 slots, a
                                // writeIndex of 4 gives 0, and the initial writeIndex of -1 also
                                // gives 0.
                                int i4 = (gLVideoExporter.writeIndex + 1) % gLVideoExporter.bufferCount;
                                // wait until the consumer has freed the next slot
                                while (gLVideoExporter.state == 1 && i4 == gLVideoExporter.readIndex) {
                                    try {
                                        // A timed wait means a state change with no signal is
                                        // still noticed within 100 ms. An interrupt ends the
                                        // export: it is logged and reported, and no slot is taken.
                                        gLVideoExporter.frameAvailable.await(100L, TimeUnit.MILLISECONDS);
                                    } catch (InterruptedException e) {
                                        Log.e("GLVideoExporter", "runExport: ", e);
                                        Thread.currentThread().interrupt();
                                        synchronized (gLVideoExporter.stateLock) {
                                            gLVideoExporter.state = 2;
                                        }
                                        gLVideoExporter.reportError(1004, "绘制异常", e, null);
                                        break;
                                    }
                                }
                                // Reached after a cancel or stop changed the state during the
                                // wait, and after an interrupt; in both cases no slot is claimed.
                                if (gLVideoExporter.state != 1) {
                                    break;
                                }
                                // writeIndex is published while frameLock is held, and
                                // frameConsumed is then signalled, so a thread waiting on that
                                // condition wakes and can see the new slot.
                                gLVideoExporter.writeIndex = i4;
                                frameSlot = gLVideoExporter.frameSlots.get(i4);
                                gLVideoExporter.frameConsumed.signalAll();
                            } finally {
                                gLVideoExporter.frameLock.unlock();
                            }
                            // A frame is the last one when a stop was requested or the next
                            // timestamp would reach durationUs. For example, durationUs 100000 at
                            // 30 fps renders frames at 0, 33333, 66666 and 99999, because 99999 +
                            // 33333 ≥ 100000 marks the fourth as last. A durationUs of 0 renders
                            // one frame, at 0.
                            boolean z2 = gLVideoExporter.stopRequested || j4 + j2 >= j3;
                            Texture2D texture2D = frameSlot.frameTexture;
                            // The slot texture is created, or deleted and recreated, when it is
                            // invalid or its size differs from the export size, so slots kept from
                            // an export at another resolution are rebuilt.
                            if (!texture2D.isValid() || texture2D.size.width != i2 || texture2D.size.height != i3) {
                                if (frameSlot.frameTexture.isValid()) {
                                    frameSlot.frameTexture.deleteTexture();
                                }
                                // This throw is outside the render try, so a creation failure ends
                                // in the outermost catch as 1006 rather than 1004.
                                if (!frameSlot.frameTexture.initTexture(i2, i3, null, 6408, 6408, 5121)) {
                                    throw new RuntimeException("???");
                                }
                            }
                            // The timestamp and the last-frame flag are stored before rendering
                            // and travel with the slot.
                            frameSlot.presentationTimeUs = j4;
                            frameSlot.lastFrame = z2;
                            try {
                                System.currentTimeMillis();
                                // With the slot texture as the colour attachment, both the clear
                                // below and renderFrame draw into that texture.
                                gLVideoExporter.renderTarget.attachColor(frameSlot.frameTexture);
                                gLVideoExporter.renderTarget.bind();
                                try {
                                    // Clears to transparent black
                                    // so nothing left from the slot's previous frame shows under
                                    // the new one.
                                    GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
                                    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                                } finally {
                                    gLVideoExporter.renderTarget.unbind();
                                }
                                // Consistency check on both sides of renderFrame: the read and
                                // write indices must never be equal while a slot is being drawn.
                                // If they are, the throw goes to the render catch below and is
                                // reported as 1004.
                                if (gLVideoExporter.readIndex == gLVideoExporter.writeIndex) {
                                    throw new RuntimeException(gLVideoExporter.readIndex + " " + gLVideoExporter.writeIndex);
                                }
                                gLVideoExporter.callback.renderFrame(gLVideoExporter.exportConfig, gLVideoExporter.renderTarget, j4);
                                GlUtil.checkGlError("GLVideoExporter after renderer ");
                                if (gLVideoExporter.readIndex == gLVideoExporter.writeIndex) {
                                    throw new RuntimeException(gLVideoExporter.readIndex + " " + gLVideoExporter.writeIndex);
                                }
                                gLVideoExporter.renderTarget.detachColor();
                                GlUtil.checkGlError("GLVideoExporter 1111111");
                                // Depending on fenceSyncSupported, this either blocks in glFinish
                                // or leaves a fence in the slot.
                                frameSlot.flushFrame();
                                GlUtil.checkGlError("GLVideoExporter 2222222");
                                // After the last frame, writeIndex becomes Integer.MAX_VALUE, a
                                // value that no slot index from 0 to bufferCount - 1 can equal.
                                // frameConsumed is signalled under frameLock so a waiting thread
                                // wakes and sees the change.
                                if (z2) {
                                    gLVideoExporter.frameLock.lock();
                                    try {
                                        gLVideoExporter.writeIndex = Integer.MAX_VALUE;
                                        gLVideoExporter.frameConsumed.signalAll();
                                    } finally {
                                        gLVideoExporter.frameLock.unlock();
                                    }
                                }
                                EglCore eglCore2 = gLVideoExporter.eglCore;
                                EGLSurface eGLSurface = gLVideoExporter.displaySurface;
                                // The renderer must leave this context and this pbuffer current.
                                // If it switches them, this path throws and ends in the error branch.
                                if (!eglCore2.context.equals(EGL14.eglGetCurrentContext()) || !eGLSurface.equals(EGL14.eglGetCurrentSurface(EGL14.EGL_DRAW))) {
                                    throw new RuntimeException("renderer change gl context.");
                                }
                            } catch (Throwable th) {
                                Log.e("GLVideoExporter", "runExport: ", th);
                                synchronized (gLVideoExporter.stateLock) {
                                    gLVideoExporter.state = 2;
                                }
                                try {
                                    gLVideoExporter.callback.releaseRender();
                                } catch (Throwable th2) {
                                    Log.e("GLVideoExporter", "runExport: ", th2);
                                    MainHandler.handler.post(new UiRunnable(th2, 7));
                                }
                                gLVideoExporter.releaseGlResources();
                                gLVideoExporter.reportError(1004, "绘制异常", th, null);
                                return;
                            }
                            GlUtil.checkGlError("GLVideoExporter 3333333");
                            // The last frame leaves the loop only here, after its slot has been
                            // filled, flushed and published.
                            if (z2) {
                                break;
                            }
                            j4 += j2;
                        }
                        // Normal end, after a state change or the last frame. A releaseRender
                        // failure is only logged and posted to the main handler, so GL resources
                        // are still released and no error is reported.
                        GlUtil.checkGlError("GLVideoExporter 54444444");
                        try {
                            gLVideoExporter.callback.releaseRender();
                        } catch (Throwable th3) {
                            Log.e("GLVideoExporter", "runExport: ", th3);
                            MainHandler.handler.post(new UiRunnable(th3, 7));
                        }
                        gLVideoExporter.releaseGlResources();
                    } catch (Throwable th4) {
                        Log.e("GLVideoExporter", "runExport: ", th4);
                        synchronized (gLVideoExporter.stateLock) {
                            gLVideoExporter.state = 2;
                        }
                        try {
                            gLVideoExporter.callback.releaseRender();
                        } catch (Throwable th5) {
                            Log.e("GLVideoExporter", "runExport: ", th5);
                            MainHandler.handler.post(new UiRunnable(th5, 7));
                        }
                        gLVideoExporter.releaseGlResources();
                        gLVideoExporter.reportError(1006, "未知异常", th4, null);
                    }
                } finally {
                    synchronized (gLVideoExporter.finishLock) {
                        gLVideoExporter.threadFinished = true;
                        gLVideoExporter.finishLock.notifyAll();
                    }
                }
                return;
            case 1:
                AlbumActivity albumActivity = (AlbumActivity) this.task;
                int i5 = AlbumActivity.MODE_NORMAL;
                // Selection on the adapter is switched back on only while drag-select is off.
                if (!albumActivity.stickyListener.enabled) {
                    albumActivity.adapter.selectionDisabled = false;
                    return;
                }
                return;
            case 2:
                // Fits the bitmap, shows it with baseMatrix, then copies that matrix into both
                // before and after of the touch view's holder, along with the bitmap's pixel size.
                // Matrix.set copies values, so later changes to baseMatrix do not move the
                // holder's matrices.
                final AlbumScaleImageView albumScaleImageView = (AlbumScaleImageView) this.task;
                int i6 = AlbumScaleImageView.DEFAULT_STATE;
                albumScaleImageView.fitImageToCenter();
                AlbumScaleBinding binding = albumScaleImageView.binding;
                binding.imageView.setImageMatrix(albumScaleImageView.baseMatrix);
                Matrix matrix = albumScaleImageView.baseMatrix;
                int width = albumScaleImageView.bitmap.getWidth();
                int height = albumScaleImageView.bitmap.getHeight();
                GeometryUtil.TransformInput layoutInfo = binding.touchMatrixView.controller.matrixHolder;
                layoutInfo.before.set(matrix);
                layoutInfo.after.set(matrix);
                layoutInfo.width = width;
                layoutInfo.height = height;
                return;
            case 3:
                // Posts a UiActionTask of kind 4 to each listener on that listener's own handler,
                // then requests a render at currentPosition. The posts only queue work, so the
                // listener tasks can run after requestRender returns.
                PreviewController choiceFeature = (PreviewController) this.task;
                for (PreviewController.Listener queueItem : choiceFeature.listeners) {
                    queueItem.getHandler().post(new UiActionTask(4, queueItem));
                }
                choiceFeature.requestRender(choiceFeature.currentPosition, false, true, null);
                return;
            case 4:
                EditActivity editActivity = (EditActivity) this.task;
                int i7 = EditActivity.NO_FLAGS;
                // refreshRenderView is skipped once the activity is finishing or destroyed,
                // because this runnable can still run after that point.
                if (!editActivity.isFinishing() && !editActivity.isDestroyed()) {
                    editActivity.refreshRenderView();
                    return;
                }
                return;
            case 5:
                ((ExifInfoHolder) this.task).hasData = false;
                return;
            case 6:
                refreshFilterMenu();
                return;
            case 7:
                ((Toolbar) this.task).showOverflowMenu();
                return;
            default:
                // Reached by every kind not listed above and expects a TopBarMenuLayout; when
                // mainActivity is null, nothing happens.
                MainActivity mainActivity = ((TopBarMenuLayout) this.task).mainActivity;
                if (mainActivity != null) {
                    mainActivity.refreshUi();
                }
                return;
        }
    }
}
