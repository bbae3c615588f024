/*
 * Runs one of several unrelated actions on a target object, chosen by an integer kind given at
 * construction; each branch casts the target to the type it needs. The branches cover querying
 * in-app and subscription purchases through two asynchronous queries, fitting a video preview,
 * animating or dismissing dialogs, clearing caches and refreshing sizes, and opening the grid
 * panel. Others post an update for a choice list, release an EGL core, or run a blocking loop that
 * loads sample times for queued media. Branches share no state; each run touches only its target
 * and the statics it reads.
 */
package app.billing2;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.RelativeLayout;

import app.camera.support.FileUtil;
import app.billing.CameraSettings;
import app.media.MathUtils;
import app.media2.VideoFrameTimes;
import app.state.UninstallState;
import app.task.DeferredActionTask;
import app.analytics.ThreadUtils;
import com.prilaren.zendavo.App;
import com.prilaren.zendavo.activity.LowLightPreviewActivity;
import com.prilaren.zendavo.album.VideoPreviewViewNew;
import com.prilaren.zendavo.dialog.FilterIntroduceDialog;
import com.prilaren.zendavo.view.top.TopBarMenuLayout;
import com.prilaren.uninstall.bean.ChoiceBean;
import com.prilaren.uninstall.bean.ChoiceGroup;

import app.egl.EglCore;
import app.media.metadata.MediaMetadata;
import app.analytics.Analytics;
import app.dialog.HintDialog;
import ui.dialog.IntroduceAnimListener;
import uninstall.config.UninstallConfigManager;
import uninstall.dialog.ClearCacheDialog;
import uninstall.dialog.ClearCacheRunnable;
import uninstall.dialog.UninstallFeedbackDialog;
import imaging.ImageRequest;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

final public class DispatchTask implements Runnable {
    /**
     * Selects the branch in run; values 0 to 9 have their own case, and every other value reaches
     * the default worker loop.
     */
    final public int kind;
    /**
     * Each branch casts this to the type it expects, so a kind paired with the wrong target throws
     * ClassCastException.
     */
    final public Object target;

    public void run() {
        switch (kind) {
            case 0:
                { /* BillingManager */
                    BillingManager manager = (BillingManager) target;
                    Objects.requireNonNull(manager);
                    // [0]: in-app query done, [1]: subscription query done
                    boolean[] queried = new boolean[]{false, false};
                    // The flag array and the purchases list are shared by the deferred task and
                    // both query callbacks, so each callback adds to one list and marks its own
                    // slot.
                    manager.restoreRequested = true;
                    final ArrayList purchases = new ArrayList();
                    DeferredActionTask runnable = new DeferredActionTask(2, queried, purchases);
                    manager.queryPurchasesAsync("inapp", new InAppQueryCallback(purchases, queried, runnable));
                    try {
                        // Without subscription support no subs callback will come, so slot 1 is
                        // marked done here and the deferred task runs at once with whatever the
                        // in-app side has set so far.
                        if (manager.areSubscriptionsSupported2()) {
                            manager.queryPurchasesAsync("subs", new SubsQueryCallback(purchases, queried, runnable));
                        } else {
                            queried[1] = true;
                            runnable.run();
                        }
                    } catch (Exception e) {
                        // A failure in the support check or in the subs query is only logged, and
                        // slot 1 stays false.
                        Log.e("BillingManager", "query subscription purchase error!");
                    }
                }
                break;
            case 1:
                {
                    LowLightPreviewActivity activity = (LowLightPreviewActivity) target;
                    // Loads the image stored at lightPath into the effect view.
                    activity.binding.ivEffect.loadImage(activity.lightPath);
                }
                break;
            case 2:
                {
                    // Fit the video into the view and reset any zoom.
                    VideoPreviewViewNew videoPreview = (VideoPreviewViewNew) target;
                    // The source aspect ratio and the shown size give the crop rect. Its width and
                    // height become the surface size, and its left and top become the matrix
                    // offset passed to the touch view.
                    float size2 = (float) videoPreview.videoSource.getAspectRatio();
                    Rect rectF = MathUtils.cropRect(videoPreview.shownWidth, videoPreview.shownHeight, size2);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoPreview.binding.surfaceView.getLayoutParams();
                    layoutParams.width = rectF.width();
                    layoutParams.height = rectF.height();
                    videoPreview.binding.surfaceView.setLayoutParams(layoutParams);
                    // Clearing scale and translation drops any earlier pinch or pan, so the new
                    // layout size is what is drawn.
                    videoPreview.binding.surfaceView.setScaleX(1.0f);
                    videoPreview.binding.surfaceView.setScaleY(1.0f);
                    videoPreview.binding.surfaceView.setTranslationX(0.0f);
                    videoPreview.binding.surfaceView.setTranslationY(0.0f);
                    Matrix matrix = new Matrix();
                    matrix.postTranslate((float) rectF.left, (float) rectF.top);
                    // The touch view gets scale bounds 4 and 1 and a matrix holding only the crop
                    // rect offset, so its gesture state restarts from the fitted position.
                    videoPreview.binding.touchView.setScaleRange(4.0F, 1.0F);
                    videoPreview.binding.touchView.applyMatrix(matrix, rectF.width(), rectF.height());
                }
                break;
            case 3:
                {
                    FilterIntroduceDialog dialog = (FilterIntroduceDialog) target;
                    View bottomLayout = dialog.binding.bottomLayout;
                    // Starting one full height below and animating to 0 over 200 ms slides the
                    // layout in from the bottom; a height of 300 px, for example, starts 300 px
                    // down. If the layout has not been measured yet, its height is 0 and no slide
                    // shows.
                    int height = dialog.binding.bottomLayout.getHeight();
                    bottomLayout.setTranslationY((float) height);
                    ViewPropertyAnimator animator = dialog.binding.bottomLayout.animate();
                    animator.translationY(0.0F).setDuration(200L).setListener(new IntroduceAnimListener(dialog));
                }
                break;
            case 4:
                {
                    HintDialog dialog2 = (HintDialog) target;
                    dialog2.dismiss();
                }
                break;
            case 5:
                {
                    ImageRequest viewer = (ImageRequest) target;
                    Objects.requireNonNull(viewer);
                    // Removes the contents of the external cache and external files directories,
                    // then records the resource size with the true flag and sends a fixed
                    // analytics event.
                    FileUtil.deleteDirectoryContents(App.appContext.getExternalCacheDir().getPath());
                    FileUtil.deleteDirectoryContents(App.appContext.getExternalFilesDir("").getPath());
                    UninstallState.setResourceSize(viewer.getResource(), true);
                    Analytics.sendEvent("\u9632\u5378\u8f7d\u9875\u9762_\u70b9\u51fb\u6e05\u5185\u5b58_\u6210\u529f", "1.6");
                }
                break;
            case 6:
                {
                    TopBarMenuLayout menuLayout = (TopBarMenuLayout) target;
                    LinkedHashMap defaultMenuHeight = TopBarMenuLayout.photoSizeIcons;
                    Objects.requireNonNull(menuLayout);
                    // The stored grid mode is kept in lastGridMode, except that 4, 5 and 6 are all
                    // folded to 3; a stored 5, for example, leaves lastGridMode at 3 before the
                    // panel opens.
                    int gridMode = CameraSettings.getInstance().getGridMode();
                    menuLayout.lastGridMode = gridMode;
                    if (menuLayout.lastGridMode == 4 || menuLayout.lastGridMode == 5 || menuLayout.lastGridMode == 6) {
                        menuLayout.lastGridMode = 3;
                    }

                    menuLayout.showPanel(menuLayout.binding.rlGridPanel);
                    Analytics.sendEvent("\u7f51\u683c_\u70b9\u51fb", "1.2");
                }
                break;
            case 7:
                {
                    UninstallFeedbackDialog dialog3 = (UninstallFeedbackDialog) target;
                    int defaultChoice = UninstallFeedbackDialog.DEFAULT;
                    Objects.requireNonNull(dialog3);
                    // With no choice group loaded nothing happens. Otherwise a ChoiceUpdateTask
                    // holding the dialog, the group, its beans and 5 is posted to the main thread
                    // with zero delay.
                    ChoiceGroup group = UninstallConfigManager.Holder.INSTANCE.getChoiceGroup();
                    if (group != null) {
                        List<ChoiceBean> beans = group.getBeans();
                        app.choice.ChoiceUpdateTask runnable2 = new app.choice.ChoiceUpdateTask(dialog3, group, beans, 5);
                        ThreadUtils.postOnMainDelayed(runnable2, 0L);
                    }
                }
                break;
            case 8:
                EglCore eglCore = (EglCore) target;
                eglCore.release();
                break;
            case 9:
                {
                    ClearCacheDialog dialog4 = (ClearCacheDialog) target;
                    // Clears the history data, the app's internal cache directory, then shows its
                    // new size in the dialog 200 ms later.
                    FileUtil.deleteDirectoryContents(App.appContext.getCacheDir().getPath());
                    // historySize is read after the cache deletion; the value is stored in the
                    // static minSize and also passed by value to the runnable.
                    UninstallState.minSize = UninstallState.historySize();
                    ThreadUtils.postOnMainDelayed(new ClearCacheRunnable(dialog4, true, UninstallState.minSize, true), 200);
                }
                break;
            default:
                {
                    VideoFrameTimes task = (VideoFrameTimes) target;
                    // ready is true only while this loop runs, and it is reset once an interrupt
                    // ends the loop.
                    task.ready = true;
                    while (!Thread.interrupted()) {
                        try {
                            // take blocks until an item is queued. The item sits in trackedItems
                            // while its times load, and the load runs outside the lock so other
                            // threads can hold the lock meanwhile.
                            MediaMetadata item = (MediaMetadata) task.workQueue.take();
                            task.trackedItems.add(item);
                            ArrayList<Long> durationList = task.loadSampleTimes(item);
                            // Under the lock, a loaded list is cached for the item, and a null
                            // result sends the item to pendingItems instead. Either way the item
                            // leaves trackedItems, and notifyAll wakes every thread waiting on the
                            // lock.
                            synchronized (task.lock) {
                                if (durationList != null) {
                                    task.durationCache.put(item, durationList);
                                } else {
                                    task.pendingItems.add(item);
                                }
                                task.trackedItems.remove(item);
                                task.lock.notifyAll();
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            // take() clears the interrupt flag; restore it so the loop ends.
                            Thread.currentThread().interrupt();
                        }
                    }
                    task.ready = false;
                }
        }
    }

    /**
     * The runnable argument becomes the target, and requestCode becomes the kind.
     */
    public DispatchTask(Object runnable, int requestCode) {
        kind = requestCode;
        target = runnable;
    }
}
