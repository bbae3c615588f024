/*
 * Runnable that carries one deferred task, picked by an integer kind. The untyped target is cast
 * to the class that kind expects. The tasks size the HDR preview area to the image's aspect ratio,
 * reset a loading dialog's text positions, start the preview renderer, start video playback, set
 * up the flash adapter, or load survey files off the main thread and then post them back.
 */
package app.clicks;

import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.ViewGroup;

import app.camera.support.BitmapUtils;
import app.dialog.ProgressLoadingDialog;
import app.gif.PreviewLayoutUtils;
import app.preview.PreviewController;
import app.screen.LoadingViews;
import survey.SurveyManager;
import app.task.TaskRunnable;

import com.prilaren.zendavo.activity.HDRPreviewActivity;
import com.prilaren.zendavo.edit.video.ExportVideoAndResultActivity;
import com.prilaren.zendavo.view.top.TopBarMenuLayout;

import util.FileUtils;

final public class DispatchRunnable implements Runnable {

  /**
   * Kinds 0 to 5 pick a case; any other value runs the survey-loading branch.
   */
  public final int kind;

  public final Object target;

  public DispatchRunnable(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void run() {
    switch (kind) {
    case 0: {
          HDRPreviewActivity activity = (HDRPreviewActivity) this.target;
          // Only the image bounds are read, so the full bitmap is not decoded just to learn its
          // shape.
          BitmapFactory.Options options = BitmapUtils.decodeBoundsOptions(activity.oriPath);
          // aspect ratio of the image, or -1 when its bounds are unknown
          float previewRatio = -1;
          // A 4000×3000 image gives 4000 / 3000 ≈ 1.333. A zero or negative dimension leaves -1,
          // and the layout is left alone.
          if (options.outWidth > 0 && options.outHeight > 0) {
            previewRatio = options.outWidth * 1.0f / options.outHeight;
          }
          if (previewRatio > 0) {
            ViewGroup.LayoutParams layoutParams = activity.binding.rlPreviewArea.getLayoutParams();
            // Only the height changes: the area's current width and height go to fitRect, and the
            // fitted rectangle's height is applied.
            layoutParams.height = PreviewLayoutUtils.fitRect(previewRatio, activity.binding.rlPreviewArea.getWidth(), activity.binding.rlPreviewArea.getHeight()).height();
            activity.binding.rlPreviewArea.setLayoutParams(layoutParams);
          }
          break;
    }
    // Kind 1 hands off at once to the export package's runnable, kind 1, with the same target.
    case 1: { new app.export.DispatchRunnable(1, this.target).run(); break; }
    case 2: {
          ProgressLoadingDialog dialog = (ProgressLoadingDialog) this.target;
          dialog.views.firstText.setTranslationY(0.0f);
          LoadingViews binding = dialog.views;
          // The first line returns to offset 0, and the second sits one container height lower,
          // just below it.
          binding.secondText.setTranslationY(binding.textContainer.getHeight());
          break;
    }
    case 3: {
          PreviewController controller = (PreviewController) this.target;
          // A failed renderer init is logged rather than thrown, so the runnable's thread does not
          // crash.
          try {
            controller.initRenderer();
          } catch (Exception e) {
            Log.e("PreviewController", "init: ", e);
          }
          break;
    }
    case 4: { ((ExportVideoAndResultActivity) this.target).binding.videoPreviewView.startPlayback(); break; }
    case 5: { TopBarMenuLayout.initFlashAdapter((TopBarMenuLayout) this.target); break; }
    default: {
          SurveyManager manager = (SurveyManager) this.target;
          // Both JSON files are read here, off the UI path, from the .userresearch folder under
          // the files directory.
          String survey = FileUtils.readFile(manager.getFilesDirPath() + "/.userresearch/survey.json");
          String response = FileUtils.readFile(manager.getFilesDirPath() + "/.userresearch/response.json");
          // The contents are passed to the main thread for handling.
          SurveyManager.runOnMainThread(new TaskRunnable(2, response, manager, survey));
          break;
    }
    }
  }
}
