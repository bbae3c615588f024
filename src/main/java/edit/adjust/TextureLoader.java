/*
 * Decodes an image from a file path or content uri and keeps two GL textures of it, one at full
 * decoded size and one resized to about four million pixels, along with their bitmaps. LoadHandler
 * receives the work as messages. A load message, queued by PostLoadRunnable, runs loadTexture
 * under the lock, waits on glFinish and posts an EditDelayedRunnable to callbackHandler with arg 0
 * for success or 1 for failure. A stop message frees everything. The lock keeps loading and
 * freeing apart, and glHandler and callbackHandler must be set before any message arrives.
 */
package edit.adjust;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorSpace;
import android.net.Uri;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Log;

import app.bitmap.BitmapUtil;
import app.geometry.Size2;
import app.gl.Texture2D;
import app.task.InputContentCallback;
import app.core.AppContext;
import app.egl.EglCore;
import app.geometry.GeometryUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.locks.ReentrantLock;

public final class TextureLoader {

    /**
     * Pixel cap passed to decodeFileLimit for the full-size bitmap.
     */
    private static final int MAX_PIXELS = 16000000;

    /**
     * PostLoadRunnable writes the same load code as a literal, so the two values must change
     * together. The handler ignores any code other than these two.
     */
    private static final int MSG_LOAD = 0xEA;
    private static final int MSG_STOP = 123;

    public final String tag = TextureLoader.class.getSimpleName();
    /**
     * The handler holds this lock around each load and each release it runs, so freeing cannot
     * happen while a load is in progress.
     */
    public  final ReentrantLock lock = new ReentrantLock();

    /**
     * Source read by loadTexture. It is a plain file path, or a content uri string when its scheme
     * is content.
     */
    public String path;

    public Bitmap bitmap;
    public Bitmap scaledBitmap;
    public volatile boolean released;
    public volatile boolean cancelled;

    public volatile Texture2D sourceTexture;
    public volatile Texture2D scaledTexture;
    public EglCore renderer;
    public EGLSurface eglSurface;
    public LoadHandler glHandler;
    public HandlerThread glHandlerThread;
    public Handler callbackHandler;
    public Thread ownerThread;
    public volatile boolean started;

    /**
     * Replaces whatever is loaded with the image at path. Returns true only when both textures
     * were created; after any false return, everything has been released. GL calls here need the
     * loader's context current, as on the handler's thread.
     */
    public final boolean loadTexture() {
        // The previous image is freed first, so a failed load leaves nothing from the last one
        // behind.
        this.release();

        Bitmap bitmap = decodeFileLimit(path,MAX_PIXELS);
        this.bitmap = bitmap;

        if (bitmap == null) {
            this.release();
            return false;
        }

        // scale to roughly four million pixels, keeping the aspect ratio
        double aspect = bitmap.getWidth() * 1.0F / bitmap.getHeight();
        // Solves w * h = 4,000,000 with w / h = aspect. A 4000 x 3000 image gives aspect 1.333,
        // height sqrt(3,000,000) = 1732 and width 2309. Smaller images are scaled up the same way,
        // so 1000 x 1000 becomes 2000 x 2000.
        float resizeHeight = (float) Math.sqrt(4000000F / aspect);

        int maxWidth = Math.max(1, (int) (float) (resizeHeight * aspect));
        int maxHeight = Math.max(1, (int) resizeHeight);

        // Only an image already at the target size takes this branch. Drawing it onto a new bitmap
        // keeps scaledBitmap a separate object from bitmap, since release recycles each one.
        if (maxWidth == bitmap.getWidth() && maxHeight == bitmap.getHeight()) {
            Bitmap copyBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
            Canvas canvas = new Canvas(copyBitmap);
            canvas.drawBitmap(bitmap, 0, 0, null);
            this.scaledBitmap = copyBitmap;
        } else {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, maxWidth, maxHeight, true);
            // createScaledBitmap may return its input unchanged, so the same copy is made here to
            // keep the two bitmaps distinct.
            if (scaled == this.bitmap) {
                Bitmap copyBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
                Canvas canvas = new Canvas(copyBitmap);
                canvas.drawBitmap(bitmap, 0, 0, null);
                scaled = copyBitmap;
            }
            this.scaledBitmap = scaled;
        }

        Texture2D scaledTexture2D = new Texture2D();
        this.scaledTexture = scaledTexture2D;
        Texture2D texture2D = new Texture2D();

        // The staging texture is sized to the scaled bitmap. If it cannot be created, everything
        // is released and the load fails.
        if (!texture2D.initTexture(this.scaledBitmap.getWidth(),
                this.scaledBitmap.getHeight(), null, GLES20.GL_RGBA, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE)) {
            this.release();
            return false;
        }
        // The copy becomes the texture that is kept. The finally block deletes the staging texture
        // whether the upload and copy succeed or throw.
        try {
            texture2D.uploadBitmap(this.scaledBitmap);
            this.scaledTexture = texture2D.copyToNewTexture(true);
        } finally {
            texture2D.deleteTexture();
        }

        // The same steps run again for the full-size bitmap, this time filling sourceTexture.
        Texture2D sourceTexture2D = new Texture2D();

        if (!sourceTexture2D.initTexture(this.bitmap.getWidth(),
                this.bitmap.getHeight(), null, GLES20.GL_RGBA, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE)) {
            this.release();
            return false;
        }

        try {
            sourceTexture2D.uploadBitmap(this.bitmap);
            this.sourceTexture = sourceTexture2D.copyToNewTexture(true);
        } finally {
            sourceTexture2D.deleteTexture();
        }

        return true;
    }

    /**
     * Strings without the content scheme are checked as file paths. A content uri counts as
     * present when a read descriptor opens; the descriptor is closed at once. A missing item
     * throws FileNotFoundException, which is an IOException, so it yields false.
     */
    private static boolean isFileExist(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        if (!"content".equals(Uri.parse(path).getScheme())) {
            return new File(path).exists();
        }
        try {
            ParcelFileDescriptor descriptor = AppContext.context.getContentResolver()
                    .openFileDescriptor(Uri.parse(path), "r");
            boolean exists = descriptor != null;
            if (descriptor != null) {
                descriptor.close();
            }
            return exists;
        } catch (IOException e) {
            Log.e("AndroidQCompat", "isFileExist: ", e);
            return false;
        }
    }

    // Decodes a file path or content uri, downsampled so that it holds at most maxPixels pixels.
    private static Bitmap decodeFileLimit(String path, int maxPixels) {
        if (TextUtils.isEmpty(path) || !isFileExist(path)) {
            Log.e("BitmapUtil", "decodeFileLimit: 文件不存在 path->" + path);
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions into outWidth and outHeight, without allocating
        // pixels.
        options.inJustDecodeBounds = true;
        if ("content".equals(Uri.parse(path).getScheme())) {
            ContentResolver contentResolver = AppContext.context.getContentResolver();
            Uri uri = Uri.parse(path);
            try (ParcelFileDescriptor descriptor = contentResolver.openFileDescriptor(uri, "r")) {
                if (descriptor == null) {
                    return null;
                }
                BitmapFactory.decodeFileDescriptor(descriptor.getFileDescriptor(), null, options);
            } catch (IOException e) {
                Log.e("BitmapUtil", "decodeFileLimit: ", e);
                return null;
            }
        } else {
            BitmapFactory.decodeFile(path, options);
        }
        options.inJustDecodeBounds = false;
        if (Build.VERSION.SDK_INT >= 26) {
            options.inPreferredColorSpace = ColorSpace.get(ColorSpace.Named.SRGB);
        }
        // The sample size comes from BitmapUtil, based on the size fitted to maxPixels. The pixel
        // count left after sampling then decides whether a further scale is needed.
        Size2 size = GeometryUtils.fitSize(maxPixels, options.outWidth * 1.0F / options.outHeight);
        int sampleSize = BitmapUtil.calculateInSampleSize(options, size.width, size.height);
        options.inSampleSize = sampleSize;
        int sampledWidth = options.outWidth / sampleSize;
        int pixels = options.outHeight / sampleSize * sampledWidth;
        double scale = 1.0;
        // Example: if sampling leaves 6000 x 4000 = 24,000,000 pixels against the 16,000,000 cap,
        // scale = sqrt(16 / 24) = 0.8165.
        if (pixels > maxPixels) {
            scale = (float) Math.sqrt(maxPixels * 1.0 / pixels);
        }
        // density pair makes the decoder apply the remaining scale
        options.inDensity = 1000000;
        // In that example the target density is 816,496, so the decoder produces about 4899 x
        // 3266, close to the cap.
        options.inTargetDensity = (int) (1000000 * scale);
        Bitmap decoded;
        // The descriptor from the bounds pass was closed by its try block, so the uri is opened
        // again for the real decode.
        if ("content".equals(Uri.parse(path).getScheme())) {
            Uri uri = Uri.parse(path);
            ContentResolver contentResolver = AppContext.context.getContentResolver();
            try (ParcelFileDescriptor descriptor = contentResolver.openFileDescriptor(uri, "r")) {
                if (descriptor == null) {
                    Log.e("BitmapUtil", "decodeFileLimit: parcelFileDescriptor null");
                    return null;
                }
                decoded = BitmapFactory.decodeFileDescriptor(descriptor.getFileDescriptor(), null, options);
            } catch (Exception e) {
                Log.e("BitmapUtil", "decodeFileLimit: ", e);
                return null;
            }
        } else {
            decoded = BitmapFactory.decodeFile(path, options);
        }
        if (decoded == null) {
            Log.e("BitmapUtil", "decodeFileLimit: decode failed.???" + path + " " + maxPixels + " " + scale);
            return null;
        }
        // Density 0 means the bitmap has no density, so later drawing does not scale it again by
        // density.
        decoded.setDensity(0);
        // A third open reads the EXIF orientation and rotates the bitmap to match. If that step
        // fails, the decoded bitmap is kept unrotated and a log line is written.
        try (ParcelFileDescriptor descriptor = "content".equals(Uri.parse(path).getScheme())
                ? AppContext.context.getContentResolver().openFileDescriptor(Uri.parse(path), "r")
                : ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY)) {
            decoded = BitmapUtil.rotateBitmap(decoded, BitmapUtil.readExifOrientation(descriptor.getFileDescriptor()));
        } catch (Exception e) {
            Log.e("BitmapUtil", "decodeFileLimit: ", e);
        }
        return BitmapUtil.ensureArgb8888(decoded);
    }

    /**
     * Each field is nulled after it is recycled or deleted, so a second call does nothing.
     */
    public final void release() {
        Bitmap bitmap = this.bitmap;
        if (bitmap != null) {
            bitmap.recycle();
            this.bitmap = null;
        }

        if (this.sourceTexture != null) {
            this.sourceTexture.deleteTexture();
            this.sourceTexture = null;
        }

        Bitmap scaledBitmap = this.scaledBitmap;
        if (scaledBitmap != null) {
            scaledBitmap.recycle();
            this.scaledBitmap = null;
        }

        if (this.scaledTexture != null) {
            this.scaledTexture.deleteTexture();
            this.scaledTexture = null;
        }
    }

    public final void unlock() {
        this.lock.unlock();
    }

    /**
     * Handles messages one at a time on the looper it was built with, so a load and a stop never
     * overlap on that looper.
     */
    public final class LoadHandler extends Handler {

        public LoadHandler(Looper looper) {
            super(looper);
        }

        /**
         * Frees every bitmap and texture under the lock, then blocks on glFinish until GL has run
         * the deletions. Called for the stop message and after a load throws.
         */
        public final void flushGl() {
            TextureLoader loader = TextureLoader.this;

            try {
                String tag = loader.tag;

                loader.lock.lock();
                Thread.currentThread().equals(loader.glHandlerThread);

                loader.release();

                GLES20.glFinish();
            } finally {
                loader.unlock();
            }
        }

        @Override
        public final void handleMessage(Message msg) {
            TextureLoader loader = TextureLoader.this;
            super.handleMessage(msg);

            LoadRequest request;
            try {
                if (msg.what != MSG_LOAD) {
                    if (msg.what == MSG_STOP) {
                        this.flushGl();
                    }
                    return;
                }
                request = (LoadRequest) msg.obj;
            } catch (Throwable e) {
                Log.e(loader.tag, "handleMessage: ", e);
                return;
            }

            try {
                try {
                    String tag = loader.tag;

                    loader.lock.lock();
                    Thread.currentThread().equals(loader.glHandlerThread);

                    boolean success = loader.loadTexture();

                    // glFinish blocks until GL has run every queued upload and copy, so the
                    // textures are complete before the main thread is told to use them.
                    GLES20.glFinish();

                    // With arg 0, EditDelayedRunnable refreshes the view; with arg 1 it does
                    // nothing.
                    if (success) {
                        EditDelayedRunnable callback = new EditDelayedRunnable(0, 0, request);
                        loader.callbackHandler.post(callback);

                    } else {
                        EditDelayedRunnable callback = new EditDelayedRunnable(1, 0, request);
                        loader.callbackHandler.post(callback);
                    }
                } finally {
                    loader.unlock();
                }
            } catch (Throwable e) {
                try {
                    Log.e(loader.tag, "handleMessage: ", e);
                    this.flushGl();
                    EditDelayedRunnable callback = new EditDelayedRunnable(1, 0, request);
                    loader.callbackHandler.post(callback);
                } catch (Throwable e1) {
                    Log.e(loader.tag, "handleMessage: ", e1);
                }
            }
        }
    }

    /**
     * Message payload for a load: the callback whose target EditDelayedRunnable treats as the
     * EditActivity to refresh.
     */
    public static final class LoadRequest {
        public InputContentCallback request;

    }
}
