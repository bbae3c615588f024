/*
 * Dispatches one of several unrelated tasks by type, with target cast to the class each case
 * expects. Some cases do their work on the current thread and then post a follow-up to the main
 * thread: loading album items, finishing a panorama capture, loading filter data, or reading two
 * text files. Others act directly: opening the editor, hiding a tip, deleting an export result, or
 * clearing a preview switching flag. Any type without a case, 2 included, treats target as a
 * Throwable and rethrows it wrapped.
 */
package app.album.handlers;

import android.view.View;

import com.prilaren.zendavo.album.AlbumActivity;
import com.prilaren.zendavo.album.AlbumPreviewActivity;
import com.prilaren.zendavo.edit.bottompanel.EditPageBottomPanel;
import com.prilaren.zendavo.edit.video.ExportVideoAndResultActivity;
import com.prilaren.zendavo.view.FilterMenuLayout;
import com.risingcabbage.hd.camera.R;

import album.MediaItem;
import app.camera.support.FileUtil;
import app.analytics.ThreadUtils;
import app.analytics.ToastUtil;
import app.billing.FilterRepository;
import app.callbacks.ViewSetupTask;
import app.storage.FileUtils;
import capture.ReadResultTask;
import com.prilaren.zendavo.CameraController;
import app.analytics.Analytics;
import id.CameraFeatures;
import pairs.PathPairTask;
import panorama.PanoramaProcessor;
import panorama.PanoramaResult;
import tasks.ListenerTask;
import app.camera.engine.CameraConfig;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class SwitchRunnable implements Runnable {
    public final int type;
    public final Object target;

    public SwitchRunnable(final Object target, final int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                final AlbumActivity activity = (AlbumActivity) target;
                // Items load on the calling thread; ListenerTask type 1 then delivers them to the
                // activity on the main thread.
                final List<MediaItem> items = album.ui.PhotoScanner.loadWritableItems();
                ThreadUtils.postOnMain(new ListenerTask(activity, items, 1));
                break;
            case 1:
                ((AlbumPreviewActivity) target).openEditor();
                break;
            case 3:
                ((EditPageBottomPanel)target).binding.tipView.setVisibility(View.GONE);
                break;
            case 4:
                final ExportVideoAndResultActivity exportActivity = (ExportVideoAndResultActivity) target;
                FileUtil.deleteFileOrDir(exportActivity.getResultPath(), false);
                break;
            case 5:
                final CameraFeatures features = (CameraFeatures) target;
                // Starts as an empty result, so an exception from onPanoramaCapturing leaves
                // result non-null; a null returned by the call itself is logged as a cancel.
                PanoramaResult result = new PanoramaResult();
                try {
                    result = features.onPanoramaCapturing();
                } catch (Exception ignored) {
                }
                if (result == null) {
                    Analytics.logEvent("全景_点击cancel", "1.6");
                } else if (result.data == null) {
                    ToastUtil.showToast(R.string.panorama_process_failed);
                }
                // Cleanup runs on every outcome. The processing flag clears, and the initialized
                // flag guards the mosaic memory so it is freed only once, with releasing set while
                // the free runs.
                features.processing = false;
                final PanoramaProcessor processor = features.processor;
                if (processor.initialized) {
                    processor.initialized = false;
                    processor.releasing = true;
                    processor.mosaic.freeMosaicMemory();
                    processor.releasing = false;
                }
                // Requests a collection right after the mosaic memory is released.
                System.gc();
                // Saving needs non-null data. prepareSave comes first, then saveCapture receives
                // the single image in a list, stamped with the current time.
                if (result != null && result.data != null) {
                    final CameraController store = CameraController.Holder.instance;
                    store.prepareSave();
                    final ArrayList<byte[]> dataList = new ArrayList<>();
                    dataList.add(result.data);
                    store.saveCapture(false, dataList, new Date(), null);
                }
                // The view setup task is posted even after a cancel or a failure.
                ThreadUtils.postOnMain(new ViewSetupTask(features, 3));
                break;
            case 6:
                CameraConfig controller = (CameraConfig) target;
                controller.previewHolder.getView().setDrawSwitching(false);
                break;
            case 7:
                final FilterMenuLayout layout = (FilterMenuLayout) target;
                final FilterRepository repository = FilterRepository.getInstance();
                // Both loads run under the repository's lock, so other code synchronizing on the
                // same instance sees them happen together.
                synchronized (repository) {
                    repository.loadFilterGroups();
                    repository.loadFilterIntros();
                }
                ThreadUtils.postOnMain(new ViewSetupTask(layout, 5));
                break;
            case 8:
                final PathPairTask pathPairTask = (PathPairTask) target;
                // Both files are read on this thread before the combined result is posted back
                // through the task.
                final String firstText = FileUtils.readFile(pathPairTask.firstPath());
                final String secondText = FileUtils.readFile(pathPairTask.secondPath());
                pathPairTask.post(new ReadResultTask(pathPairTask, firstText, secondText, 1));
                break;
            default:
                throw new RuntimeException((Throwable) target);
        }
    }
}
