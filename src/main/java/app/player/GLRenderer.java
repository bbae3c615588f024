/*
 * Render stage that draws a video file's current frame into a frame buffer through an
 * external-texture filter. ensureInitialized lazily builds a VideoRenderer, which owns the decoder
 * thread, frame thread, EGL context and SurfaceTexture. seekTo records seekPos and queues a
 * SeekTask on the decoder thread. drawFrame waits briefly until lastTime matches that position,
 * then copies the SurfaceTexture transform and draws. clear tears the VideoRenderer down in thread
 * order, and a later draw or seek builds a fresh one.
 */
package app.player;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.compat.VideoPlayer;
import app.geometry.Offset;
import gl.util.GlUtil;
import app.filter3.OesTextureFilter;
import app.geometry.GeometryUtils;
import app.gl.FrameBufferTarget;
import app.gl.GlMatrix;
import app.media.metadata.MediaMetadata;
import app.session.SessionRef;
import layer.SquareSizeTable;
import app.task.DispatchRunnable2;
import stage.ClearableStage;
import app.vertices.TexCoordVertices;

import java.nio.Buffer;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

public final class GLRenderer extends FrameRenderer implements ClearableStage {
    public final OesTextureFilter pipeline;
    public final MediaMetadata config;
    public final Offset matrixHolder;
    /**
     * Null until ensureInitialized succeeds, and null again after clear.
     */
    public VideoRenderer renderContext;
    /**
     * Rounded by snapSize and passed to the VideoRenderer as its rotation value. InitTask gives
     * that value to GeometryUtils.sizeForArea, with the aspect ratio, to size the SurfaceTexture
     * buffer.
     */
    public int sizeHint;

    public GLRenderer(MediaMetadata config, int targetHeight) {
        this.strictWaitTargetAreaDecoded = true;
        this.pipeline = new OesTextureFilter();
        new Offset();
        this.matrixHolder = new Offset();
        this.config = config;
        this.sizeHint = targetHeight;
        if (this.renderContext != null && this.renderContext.rotation != this.sizeHint && this.owner != null) {
            snapSize();
            VideoRenderer videoRenderer = this.renderContext;
            int size = this.sizeHint;
            videoRenderer.checkAbandoned();
            if (videoRenderer.rotation != size) {
                videoRenderer.rotation = size;
                videoRenderer.frameHandler.post(new DispatchRunnable2(1, videoRenderer));
            }
        }
    }

    @Override
    public final void drawFrame(FrameBufferTarget frameBufferTarget) {
        // When no VideoRenderer can be built, the target is only bound and unbound with no
        // program, so nothing is drawn this frame and the next call retries.
        if (!ensureInitialized()) {
            frameBufferTarget.bind();
            GlUtil.useProgram(0);
            frameBufferTarget.unbind();
            return;
        }
        VideoRenderer videoRenderer = this.renderContext;
        videoRenderer.checkAbandoned();
        int tries = 0;
        // A released renderer skips the wait and keeps the last copied transform.
        if (!videoRenderer.released) {
            long currentTimeMillis = System.currentTimeMillis();
            synchronized (videoRenderer.texIds) {
                // Waits up to 50 x 100 ms for the decoder to reach the seek position.
                while (!GeometryUtils.FloatCompare.isEqual(videoRenderer.seekPos, videoRenderer.lastTime)) {
                    int nextTries = tries + 1;
                    if (tries >= 50) {
                        break;
                    }
                    try {
                        // wait releases the texIds monitor while sleeping and returns early on
                        // notify.
                        videoRenderer.texIds.wait(100L);
                        // Every 15th wait (the 15th, 30th and 45th) logs the positions if they
                        // still differ.
                        if (nextTries % 15 == 0 && !GeometryUtils.FloatCompare.isEqual(videoRenderer.seekPos, videoRenderer.lastTime)) {
                            Log.e(videoRenderer.tag, "waitUpdateSurfaceTexture: seek回调没有触发？？？？？？ " + videoRenderer.seekPos + " " + videoRenderer.lastTime + " " +
                                    videoRenderer.targetTime);
                        }
                        tries = nextTries;
                    } catch (InterruptedException e) {
                        Log.e(videoRenderer.tag, "onRender: ", e);
                        tries = nextTries;
                    }
                }
            }
            System.currentTimeMillis();
            GlMatrix gLMatrix = videoRenderer.transform;
            SurfaceTexture surfaceTexture = videoRenderer.surfaceTexture;
            if (surfaceTexture != null) {
                // The SurfaceTexture's transform is copied into the matrix buffer, which is then
                // rewound to 0 for reading.
                surfaceTexture.getTransformMatrix(gLMatrix.matrix);
                ((Buffer) gLMatrix.matrixBuffer.put(gLMatrix.matrix)).position(0);
            }
        }
        OesTextureFilter videoPlaybackPipeline = this.pipeline;
        videoPlaybackPipeline.ensureInitialized();
        videoPlaybackPipeline.useProgram();
        videoPlaybackPipeline.setViewport(0, 0, frameBufferTarget.getWidth(), frameBufferTarget.getHeight());
        videoPlaybackPipeline.vertexMatrix.reset();
        videoPlaybackPipeline.opacity = 1.0f;
        Offset offset = this.matrixHolder;
        offset.x = this.config.getDisplayHeight();
        offset.y = this.config.getDisplayWidth();
        TexCoordVertices texCoordVertices = videoPlaybackPipeline.textureVertices;
        float displayHeight = this.config.getDisplayHeight();
        float displayWidth = this.config.getDisplayWidth();
        texCoordVertices.set(displayHeight, displayWidth, 0.0f, 0.0f, offset.x, offset.y, 0.0f, 0.0f, 0.0f);
        videoPlaybackPipeline.textureMatrix.reset();
        GlMatrix gLMatrix2 = videoPlaybackPipeline.textureMatrix;
        VideoRenderer videoRenderer2 = this.renderContext;
        videoRenderer2.checkAbandoned();
        GlMatrix gLMatrix3 = videoRenderer2.transform;
        // The texture matrix is reset and then multiplied by the transform copied above, so it
        // applies only that transform.
        gLMatrix2.multiplyBy(gLMatrix3.matrix);
        VideoRenderer videoRenderer3 = this.renderContext;
        videoRenderer3.checkAbandoned();
        // This is the external texture that InitTask created the SurfaceTexture on.
        videoPlaybackPipeline.bindTexture(videoRenderer3.textureHolder);
        videoPlaybackPipeline.draw(frameBufferTarget);
        GLES20.glUseProgram(0);
    }

    /**
     * Rounds sizeHint to an entry of SquareSizeTable.sizes, which must be sorted ascending for the
     * binary search, then caps it at width * height. Example: with a table {480, 720, 1080}, a
     * hint of 800 gives insertion point 2 and so 1080; a hint of 2000 gives point 3, clamped to
     * 1080. Nothing changes while no chain owns this stage.
     */
    public final void snapSize() {
        if (this.owner != null) {
            int[] sizes = SquareSizeTable.sizes;
            int binarySearch = Arrays.binarySearch(sizes, this.sizeHint);
            if (binarySearch < 0) {
                // No exact entry: take the insertion point, clamped to the table.
                binarySearch = -binarySearch - 1;
                if (binarySearch == 0) {
                    binarySearch = 0;
                } else if (binarySearch == sizes.length) {
                    binarySearch = sizes.length - 1;
                }
            }
            this.sizeHint = sizes[binarySearch];
            this.sizeHint = Math.min(this.sizeHint, this.config.width * this.config.height);
        }
    }

    /**
     * Returns true once a VideoRenderer exists. If the filter cannot initialise, everything is
     * cleared and false is returned. If building the VideoRenderer throws, the error is logged,
     * false is returned and the next call tries again.
     */
    public final boolean ensureInitialized() {
        if (this.renderContext != null) {
            return true;
        }
        if (!this.pipeline.ensureInitialized()) {
            clear();
            return false;
        }
        try {
            snapSize();
            this.renderContext = new VideoRenderer(this.config, this.sizeHint);
            return true;
        } catch (Exception e) {
            Log.e(this.typeName, "doInit: ", e);
            return false;
        }
    }

    /**
     * Destroys the filter and tears the VideoRenderer down once. abandoned is set first, so from
     * then on checkAbandoned throws and SeekTask does nothing. The order matters: pending seeks
     * are dropped, the player is let go on the decoder thread and awaited, that thread is quit,
     * and the Surface is released. Then the SurfaceTexture and EGL objects are released on the
     * frame thread that created them, that thread quits, and the texture is deleted.
     */
    public final void clear() {
        this.pipeline.destroy();
        if (this.renderContext != null) {
            VideoRenderer videoRenderer = this.renderContext;
            if (!videoRenderer.abandoned) {
                videoRenderer.abandoned = true;
                videoRenderer.deHandler.removeMessages(1000);
                CountDownLatch countDownLatch = new CountDownLatch(1);
                videoRenderer.deHandler.post(new ActionTask(0, videoRenderer, countDownLatch));
                try {
                    // An interrupt while waiting for the decoder thread aborts clear with a
                    // RuntimeException, and the later teardown steps are not reached.
                    countDownLatch.await();
                } catch (InterruptedException interruptedException) {
                    throw new RuntimeException(interruptedException);
                }
                if (videoRenderer.deThread != null) {
                    videoRenderer.deThread.quitSafely();
                    videoRenderer.deThread = null;
                }
                if (videoRenderer.surface != null) {
                    videoRenderer.surface.release();
                    videoRenderer.surface = null;
                }
                if (videoRenderer.frameThread != null) {
                    CountDownLatch countDownLatch2 = new CountDownLatch(1);
                    videoRenderer.frameHandler.post(new SafeTask(0, videoRenderer, countDownLatch2));
                    try {
                        countDownLatch2.await();
                    } catch (InterruptedException interruptedException) {
                        Log.e(videoRenderer.tag, "doRelease: ", interruptedException);
                    }
                    videoRenderer.frameThread.quitSafely();
                    videoRenderer.frameThread = null;
                }
                videoRenderer.textureHolder.deleteTexture();
            }
            this.renderContext = null;
        }
    }

    /**
     * Clamps the time to config.durationS, records it as seekPos, and replaces any pending message
     * 1000 with a new SeekTask, so only the latest seek waits on the decoder thread. Example: with
     * durationS 8, a call with 12 seeks to 8. seekPos is set before the message is sent, so the
     * next drawFrame waits for the decoder to reach that position.
     */
    public final void seekTo(long timeUs, boolean exact) {
        if (Double.isNaN(timeUs)) {
            Log.e(this.typeName, "setTargetTimeS: NAN");
        } else if (ensureInitialized()) {
            long min = Math.min(this.config.durationS, timeUs);
            VideoRenderer videoRenderer = this.renderContext;
            videoRenderer.checkAbandoned();
            try {
                SessionRef sessionRef = videoRenderer.player;
                ((VideoPlayer) sessionRef.videoPlayer).getPosition();
            } catch (NullPointerException e) {
                Log.i(videoRenderer.tag, "seekTo: ", e);
            }
            videoRenderer.seekPos = min;
            Handler handler = videoRenderer.deHandler;
            handler.removeMessages(1000);
            Message obtainMessage = handler.obtainMessage(1000);
            obtainMessage.obj = new SeekTask(videoRenderer, min, exact);
            boolean sendMessage = handler.sendMessage(obtainMessage);
            if (!sendMessage) {
                Log.e("seekToRRRRR", "r:" + sendMessage);
            }
        }
    }
}
