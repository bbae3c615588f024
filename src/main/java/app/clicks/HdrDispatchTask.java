/*
 * Runs one of several unrelated jobs by mode, casting target and payload to the types that mode
 * needs. Mode 0 dismisses the HDR save dialog and may show a pop ad with the save toast. Mode 1
 * copies the low-light image into the gallery through MediaStore or a plain file. Modes 2 to 5
 * forward a font, delete an album item, remove a preview listener and answer a metadata request.
 * Any other mode builds an EGL context on the running thread for a GLCore. Mode 5 and the default
 * end by counting down a CountDownLatch.
 */
package app.clicks;

import android.opengl.EGLExt;
import android.content.ContentValues;
import android.graphics.Typeface;
import android.net.Uri;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;

import app.camera.support.FileUtil;
import app.dialog.LoadingDialog;
import app.media.metadata.MediaMetadata;
import app.media.metadata.MediaMetadataManager;
import app.media.metadata.StatsReportTask;
import app.media2.MediaItem;
import album.ui.PhotoScanner;
import app.preview.PreviewController;
import app.egl.EglCore;
import gl.GLCore;
import app.ads2.PopAdManager;
import androidx.core.content.res.ResourcesCompat;
import com.prilaren.zendavo.activity.HDRPreviewActivity;
import com.prilaren.zendavo.activity.LowLightPreviewActivity;
import com.prilaren.zendavo.album.AlbumPreviewActivity;
import com.prilaren.zendavo.GalleryLookup;

import java.io.File;
import java.io.FileInputStream;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.concurrent.CountDownLatch;

public final class HdrDispatchTask implements Runnable {
    public final int mode;
    public final Object target;
    public final Object payload;

    public HdrDispatchTask(int mode, Object target, Object payload) {
        this.mode = mode;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Used by each mode 1 exit that copies nothing. It allows finishing at once and dismisses the
     * dialog on the UI thread.
     */
    private static void finishWithoutSave(LowLightPreviewActivity activity, Object dialog) {
        activity.finishAllowed = true;
        activity.runOnUiThread(((LoadingDialog) dialog)::dismiss);
    }

    @Override
    public final void run() {
        LowLightPreviewActivity lowLightActivity;
        Object target = this.target;
        Object payload = this.payload;
        switch (mode) {
            case 0:
                LinkedHashMap map = HDRPreviewActivity.MODE_MAP;
                HDRPreviewActivity activity = (HDRPreviewActivity) target;
                LoadingDialog loadingDialog = (LoadingDialog) payload;
                loadingDialog.dismiss();
                // The photo is saved: the toast says so.
                PopAdManager.showPopAdIfNeeded(activity.binding.root, app.callbacks.SaveToastCallback.INSTANCE);
                break;
            case 1:
                lowLightActivity = (LowLightPreviewActivity) target;
                String imagePath;
                // When lightEnabled is set, the file at lightPath is copied; otherwise the file at
                // oriPath is.
                if (lowLightActivity.lightEnabled) {
                    imagePath = lowLightActivity.lightPath;
                } else {
                    imagePath = lowLightActivity.oriPath;
                }
                // A missing path or file allows finish and dismisses the dialog without saving.
                if (imagePath == null || imagePath.isEmpty()) {
                    finishWithoutSave(lowLightActivity, payload);
                    return;
                }
                File imageFile = new File(imagePath);
                if (!imageFile.exists()) {
                    finishWithoutSave(lowLightActivity, payload);
                    return;
                }

                // The GalleryLookup helper is created on first use and kept on the activity.
                if (lowLightActivity.toolbarHelper == null) {
                    lowLightActivity.toolbarHelper = new GalleryLookup(lowLightActivity, null);
                }
                File cameraDir = lowLightActivity.toolbarHelper.getSaveDir();
                String cameraDirPath = cameraDir == null ? null : cameraDir.getAbsolutePath();
                // The new name is built from oriPath even when the light image is the file being
                // copied.
                String fileName = new File(lowLightActivity.oriPath).getName();
                int ext = fileName.lastIndexOf(".");
                // For example, photo.jpg gives suffix jpg and the name photo_ plus the formatted
                // time plus .jpg. A name with no dot keeps its whole name, gets no extension and
                // passes an empty suffix to the MIME lookup.
                String suffix = ext < 0 ? "" : fileName.substring(ext + 1);
                // The timestamp goes before the extension, which is taken from after the last dot
                // of the original name.
                String newFileName = (ext < 0 ? fileName : fileName.substring(0, ext))
                        + "_" + GalleryLookup.formatTime(new Date()) + (ext < 0 ? "" : "." + suffix);
                File outputFile = null;
                ContentValues values = new ContentValues();
                Uri uri = null;
                // Insert through MediaStore, or create a plain file in the save directory
                if (GalleryLookup.useMediaStore()) {
                    int platform = Build.VERSION.SDK_INT;
                    // From API 29, the row goes to the external_primary volume with relative_path
                    // and is_pending 1, which keeps it hidden from other apps until the copy
                    // finishes. Older versions insert into EXTERNAL_CONTENT_URI with only the name
                    // and MIME type.
                    Uri imageUri = platform >= 29
                            ? MediaStore.Images.Media.getContentUri("external_primary")
                            : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    values.put("_display_name", newFileName);
                    values.put("mime_type", GalleryLookup.getMimeType(suffix));
                    if (platform >= 29) {
                        values.put("relative_path", lowLightActivity.toolbarHelper.getRelativePath());
                        values.put("is_pending", 1);
                    }
                    try {
                        // A failed insert is only logged and leaves uri null. With outputFile also
                        // null, the copy block below does nothing.
                        uri = lowLightActivity.getContentResolver().insert(imageUri, values);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        outputFile = FileUtil.createFile(cameraDirPath + "/" + newFileName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Only one destination is used: the content uri when the insert succeeded,
                // otherwise the created file.
                try {
                    if (uri != null) {
                        FileInputStream fis = new FileInputStream(imageFile);
                        java.io.OutputStream out = lowLightActivity.getContentResolver().openOutputStream(uri);
                        if (!FileUtil.writeStream(fis, out)) throw new java.io.IOException("copy failed");
                        // Clearing is_pending after the bytes are written publishes the entry.
                        if (Build.VERSION.SDK_INT >= 29) {
                            values.clear();
                            values.put("is_pending", 0);
                            lowLightActivity.getContentResolver().update(uri, values, null, null);
                        }
                        lowLightActivity.toolbarHelper.notifyUriSaved(uri, true, false);
                    } else if (outputFile != null) {
                        if (!FileUtil.copyFile(imageFile, outputFile)) throw new java.io.IOException("copy failed");
                        lowLightActivity.toolbarHelper.notifyFileSaved(outputFile, true, false, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception while copying deletes the half-written row or file and ends
                    // through finishWithoutSave, so DualArgRunnable is not posted.
                    SaveImageTask.deleteUnfinished(lowLightActivity.getContentResolver(), uri, outputFile);
                    finishWithoutSave(lowLightActivity, payload);
                    break;
                }

                // This is set even when the insert failed, so the flow can still close.
                lowLightActivity.finishAllowed = true;
                // On this path the dialog is not dismissed here; it is handed to DualArgRunnable
                // with code 0 on the UI thread.
                lowLightActivity.runOnUiThread(new DualArgRunnable(0, lowLightActivity, (LoadingDialog) payload));
                break;
            case 2:
                ((ResourcesCompat.FontCallback) target).onFontRetrieved((Typeface) payload);
                break;
            case 3:
                int skippedId = AlbumPreviewActivity.DEFAULT_INDEX;
                AlbumPreviewActivity activity2 = (AlbumPreviewActivity) target;
                MediaItem item = (MediaItem) payload;
                int id = item.mediaId;
                // Mode 3 records the media id in PhotoScanner.skippedIds, then deletes the file at
                // the item's path.
                PhotoScanner.skippedIds.add(Integer.valueOf(id));
                FileUtil.deleteSingleFile(activity2, item.path);
                break;
            case 4:
                ((PreviewController) target).listeners.remove((PreviewController.Listener) payload);
                break;
            case 5:
                // Stores a copy of the result in the holder and releases the waiting thread
                StatsReportTask resultCopy = ((MediaMetadataManager.PendingRequest) target).resultHolder;
                MediaMetadata bitmapCopy = new MediaMetadata((MediaMetadata) payload);
                ((MediaMetadata[]) resultCopy.target)[0] = bitmapCopy;
                ((CountDownLatch) resultCopy.stats).countDown();
                break;
            default: {
                // Sets up an EGL context with a 2x2 offscreen surface on this thread, then signals the caller
                EGLConfig config = null;
                GLCore glCore = (GLCore) target;
                EglCore eglCore = new EglCore();
                eglCore.display = EGL14.EGL_NO_DISPLAY;
                eglCore.context = EGL14.EGL_NO_CONTEXT;
                eglCore.config = null;
                EGLDisplay noDisplay = EGL14.EGL_NO_DISPLAY;
                EGLContext sharedContext = EGL14.EGL_NO_CONTEXT;
                // Display 0 is EGL_DEFAULT_DISPLAY. eglInitialize writes the major version to slot
                // 0 and the minor version to slot 1.
                EGLDisplay display = eglCore.display = EGL14.eglGetDisplay(0);
                EGLDisplay noDisplay2 = EGL14.EGL_NO_DISPLAY;
                int[] version = new int[2];
                if (!EGL14.eglInitialize(display, version, 0, version, 1)) {
                    eglCore.display = null;
                }
                // The new EglCore was just given EGL_NO_CONTEXT, so this block always runs here.
                if (eglCore.context == EGL14.EGL_NO_CONTEXT) {
                    // Asks for 8 bits per RGBA channel and an OpenGL ES 2 renderable config. Slots
                    // 10 and 11 hold an extra pair ahead of the final EGL_NONE.
                    int[] attribList = {EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_ALPHA_SIZE, 8, EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_NONE, 0, EGL14.EGL_NONE};
                    if ((0 & 1) != 0) {
                        attribList[10] = EGLExt.EGL_RECORDABLE_ANDROID;
                        attribList[11] = 1;
                    }
                    EGLConfig[] configs = new EGLConfig[1];
                    int[] numConfigs = new int[1];
                    // If no config matches, a warning is logged and config stays null for the
                    // context call.
                    if (!EGL14.eglChooseConfig(eglCore.display, attribList, 0, configs, 0, 1, numConfigs, 0)) {
                        Log.w("GLCore", "unable to find RGB8888 / " + 2 + " EGLConfig");
                    } else {
                        config = configs[0];
                    }
                    // Requests an ES 2 context that shares with no other context.
                    int[] contextAttribs = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
                    EGLContext eglContext = EGL14.eglCreateContext(eglCore.display, config, sharedContext, contextAttribs, 0);
                    // The result of eglGetError is dropped; the call only resets the EGL error
                    // state.
                    EGL14.eglGetError();
                    eglCore.config = config;
                    eglCore.context = eglContext;
                }
                int[] clientVersion = new int[1];
                EGL14.eglQueryContext(eglCore.display, eglCore.context, EGL14.EGL_CONTEXT_CLIENT_VERSION, clientVersion, 0);
                Log.d("GLCore", "EGLContext created, client version " + clientVersion[0]);
                glCore.eglCore = eglCore;
                // The 2x2 offscreen surface is stored on the GLCore and made current, giving this
                // thread a working GL context without a window.
                EGLSurface surface = glCore.surface = eglCore.createOffscreenSurface(2, 2);
                glCore.eglCore.makeCurrent(surface);
                ((CountDownLatch) payload).countDown();
                break;
            }
        }
    }
}
