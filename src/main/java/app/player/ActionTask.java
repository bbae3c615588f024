/*
 * Runs one of several unrelated jobs, picking it by the type code and casting arg1 and arg2 to
 * what that job needs. Type 0 drops a VideoRenderer's player on its decoder thread and counts down
 * the latch that GLRenderer.clear waits on. Type 1 joins the four export futures and reports the
 * end cause. Types 2, 3 and 6 update album and top-bar views, and type 4 releases preview audio
 * and the preview renderer. Type 5 delivers a deferred result, and any other type saves survey
 * JSON. Each type must be paired with argument objects of the matching classes, or the casts throw
 * ClassCastException.
 */
package app.player;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioTrack;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import app.compat.VideoPlayer;
import app.media2.EndCause;
import app.export.GLVideoExporter;
import app.preview.PreviewController;
import app.listener.Consumer;
import app.listener.ResultTask;
import app.media2.MediaItem;
import di2.DeferredResult;
import survey.FetchSurveyCallback;
import survey.SurveyManager;
import util.FileUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.prilaren.zendavo.album.AlbumActivity;
import com.prilaren.zendavo.album.AlbumBitmapTarget;
import com.prilaren.zendavo.album.AlbumMediaAdapter;
import com.prilaren.zendavo.album.AlbumScaleImageView;
import com.prilaren.zendavo.view.top.TopBarMenuLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.concurrent.CountDownLatch;

public final class ActionTask implements Runnable {

    public final int type;
    public final Object arg1;
    public final Object arg2;

    public ActionTask(int type, Object arg1, Object arg2) {
        this.type = type;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    /**
     * Shortcut for the type 1 export-finish task, taking the exporter in arg1 and its end cause in
     * arg2.
     */
    public ActionTask(GLVideoExporter gLVideoExporter, EndCause exportCallback, Uri uri) {
        this.type = 1;
        this.arg1 = gLVideoExporter;
        this.arg2 = exportCallback;
    }

    /**
     * Delivers the type 5 result, where arg1 is the DeferredResult and arg2 is the ResultTask
     * stored as its result. A second call fails with IllegalStateException because result no
     * longer equals EMPTY. Under the DeferredResult lock, the pending callback is taken and
     * cleared and the result is stored in one step. The callback is then invoked outside the lock
     * with the same ResultTask.
     */
    private final void provideResult() {
        DeferredResult deferredResult = (DeferredResult) arg1;
        ResultTask resultTask = (ResultTask) arg2;
        if (deferredResult.result != DeferredResult.EMPTY) {
            throw new IllegalStateException("provide() can be called only once.");
        }
        Consumer.Callback2 callback2;
        synchronized (deferredResult) {
            callback2 = deferredResult.callback;
            deferredResult.callback = null;
            deferredResult.result = resultTask;
        }
        callback2.accept(resultTask);
    }

    @Override
    public final void run() {
        switch (this.type) {
            // Type 0 is posted by GLRenderer.clear on the VideoRenderer's decoder thread. Here the
            // player reference is dropped, and the latch lets clear go on with thread and surface
            // teardown.
            case 0:
                VideoRenderer videoRenderer = (VideoRenderer) arg1;
                if (videoRenderer.player != null) {
                    Log.e("VPlayer release", "release");
                    ((VideoPlayer) videoRenderer.player.videoPlayer).start();
                    System.gc();
                    videoRenderer.player = null;
                }
                ((CountDownLatch) arg2).countDown();
                return;
            case 1:
                GLVideoExporter gLVideoExporter = (GLVideoExporter) arg1;
                EndCause exportCallback = (EndCause) arg2;
                // Waits for each export stage in this order: render, video drain, drain, audio
                // drain. Each future is cleared once it completes. A failure does not skip the
                // remaining waits; the first one replaces the callback with code 1006 wrapping the
                // exception.
                Exception err = null;
                try {
                    gLVideoExporter.renderFuture.get();
                    gLVideoExporter.renderFuture = null;
                } catch (Exception e) {
                    err = e;
                }
                try {
                    gLVideoExporter.videoDrainFuture.get();
                    gLVideoExporter.videoDrainFuture = null;
                } catch (Exception e) {
                    if (err == null) err = e;
                }
                try {
                    gLVideoExporter.drainFuture.get();
                    gLVideoExporter.drainFuture = null;
                } catch (Exception e) {
                    if (err == null) err = e;
                }
                try {
                    gLVideoExporter.muxFuture.get();
                    gLVideoExporter.muxFuture = null;
                } catch (Exception e) {
                    if (err == null) err = e;
                }
                if (err != null) {
                    Log.e("GLVideoExporter", "notifyEndInEventThreadWithErr: ", err);
                    // The replacement message puts the original end cause's string form after a
                    // fixed prefix.
                    String str = "future.get()未知错误" + "  原notify信息：" + exportCallback;
                    exportCallback = new EndCause(1006, str, err);
                }
                // The state is reset under stateLock and before onFinished, so the listener
                // already sees state 0.
                synchronized (gLVideoExporter.stateLock) {
                    gLVideoExporter.state = 0;
                }
                gLVideoExporter.progressListener.onFinished(gLVideoExporter.exportConfig, exportCallback);
                return;
            case 2:
                int i = AlbumActivity.MODE_NORMAL;
                AlbumActivity albumActivity = (AlbumActivity) arg1;
                if (albumActivity.isActivityGone()) {
                    albumActivity.finish();
                    return;
                }
                // The activity's own list is cleared and refilled in place with arg2's items, then
                // passed to the adapter before the bottom bar is refreshed.
                ArrayList selectedItems = albumActivity.selectedItems;
                selectedItems.clear();
                selectedItems.addAll((ArrayList) arg2);
                albumActivity.adapter.setItems(selectedItems);
                albumActivity.updateBottomBar();
                // A value of -1 marks no pending item, and resetting it below makes the scroll
                // happen only once. Example: ids [7, 9, 12] with pendingBeanId 9 scroll to
                // position 1, while pendingBeanId 5 scrolls to 0.
                if (albumActivity.pendingBeanId != -1 && selectedItems != null && selectedItems.size() > 0) {
                    // Scrolls to the pending item, or to the top when it is not in the list.
                    int position = 0;
                    for (int index = 0; index < selectedItems.size(); index++) {
                        if (((MediaItem) selectedItems.get(index)).mediaId == albumActivity.pendingBeanId) {
                            position = index;
                            break;
                        }
                    }
                    albumActivity.binding.recyclerView.scrollToPosition(position);
                    albumActivity.pendingBeanId = -1;
                    return;
                }
                return;
            case 3:
                AlbumMediaAdapter.MediaViewHolder mediaViewHolder = (AlbumMediaAdapter.MediaViewHolder) arg1;
                AlbumMediaAdapter albumMediaAdapter = mediaViewHolder.getOwnerAdapter();
                // The target size is measured once, from the first holder bound while the
                // adapter's size is unset, and is reused for every later load.
                if (albumMediaAdapter.viewWidth <= 0 || albumMediaAdapter.viewHeight <= 0) {
                    AlbumScaleImageView imageView = mediaViewHolder.binding.albumImage;
                    albumMediaAdapter.viewWidth = imageView.getWidth();
                    albumMediaAdapter.viewHeight = imageView.getHeight();
                }
                Activity activity = albumMediaAdapter.activity;
                // Loading stops for a missing, destroyed or finishing activity, because Glide
                // rejects loads for a destroyed activity.
                if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                    return;
                }
                MediaItem mediaItem = (MediaItem) arg2;
                // Decoded to fit inside the page size; the modification date keys the cache.
                Glide.with(activity).asBitmap().load(mediaItem.path)
                        .signature(new ObjectKey(mediaItem.dateModified))
                        .override(albumMediaAdapter.viewWidth, albumMediaAdapter.viewHeight)
                        .fitCenter()
                        .into(new AlbumBitmapTarget(mediaViewHolder));
                return;
            case 4:
                PreviewController choiceFeature = (PreviewController) arg1;
                CountDownLatch[] countDownLatchArr = (CountDownLatch[]) arg2;
                // The audio track is released before the renderer. The latch in slot 0 is counted
                // down in finally, so a waiter resumes even if a release throws; a null slot means
                // no one waits.
                try {
                    // When the controller has no renderer, nothing is released, not even the audio
                    // track.
                    PreviewController.VideoRenderer releasable = choiceFeature.renderer;
                    if (releasable != null) {
                        AudioTrack audioTrack = choiceFeature.audioTrack;
                        if (audioTrack != null) {
                            audioTrack.release();
                            choiceFeature.audioTrack = null;
                        }
                        releasable.release();
                    }
                    return;
                } finally {
                    CountDownLatch countDownLatch = countDownLatchArr[0];
                    if (countDownLatch != null) {
                        countDownLatch.countDown();
                    }
                }
            case 5:
                provideResult();
                return;
            case 6:
                LinkedHashMap linkedHashMap = TopBarMenuLayout.photoSizeIcons;
                View view = (View) this.arg1;
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                View view2 = (View) this.arg2;
                // Centres view over view2 by setting its start margin to view2's centre minus half
                // of its own width. Example: view2 at left 100 with width 60 has centre 130, so a
                // 40-wide view gets margin 110.
                marginLayoutParams.setMarginStart((view2.getLeft() + view2.getWidth() / 2) - (view.getWidth() / 2));
                view.setLayoutParams(marginLayoutParams);
                view.setVisibility(View.VISIBLE);
                return;
            default:
                // In the default type, arg1 is a FetchSurveyCallback and arg2 is the survey JSON
                // text. The file is written first, then the resource file name is saved as
                // localJsonVersion. apply() writes that preference asynchronously.
                SurveyManager surveyManager = ((FetchSurveyCallback) this.arg1).manager;
                FileUtils.writeFile((String) this.arg2, surveyManager.getFilesDirPath() + "/.userresearch/survey.json");
                surveyManager.preferences.edit().putString("localJsonVersion", surveyManager.getResourceFileName()).apply();
                return;
        }
    }
}
