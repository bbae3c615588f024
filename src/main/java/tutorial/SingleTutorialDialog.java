/*
 * Dialog presenting one tutorial, looked up by id in the TutorialManager singleton at
 * construction, with the context cast to BaseCameraActivity as its host. onCreate checks seven
 * child views in turn and throws with the name of the first missing one. It then wires the action
 * text and picks how to show images. With no after image, only the before image is fetched. With a
 * downloaded after image, a background task loads both into the compare view. Otherwise the whole
 * tutorial is downloaded. Each download observer is handed this dialog. Title and description are
 * set last.
 */
package tutorial;

import app.billing.TutorialManager;

import app.screen.DialogTutorialBinding;

import app.camera.support.ThreadUtil;

import app.media.ViewUtils;

import app.clicks.AlbumClickListener;

import app.clicks.BaseCameraActivity;

import app.dialog.BaseDialog;

import app.topbar.ShowPopupRunnable;

import app.image.CompareBitmapTask;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.prilaren.zendavo.bean.TutorialRes;
import com.prilaren.zendavo.util.download.DownloadManager;
import com.prilaren.zendavo.view.CompareImageView;
import com.prilaren.zendavo.view.textview.AppUIBoldTextView;
import com.prilaren.zendavo.view.textview.AppUITextView;

public final class SingleTutorialDialog extends BaseDialog {

    public final BaseCameraActivity host;
    public final TutorialRes tutorial;
    public DialogTutorialBinding binding;
    public ShowPopupRunnable helper;

    public SingleTutorialDialog(Context context, int tutorialId) {
        super(context);
        // The cast throws ClassCastException if the dialog is created from any other kind of
        // context, such as an application context.
        host = (BaseCameraActivity) context;
        // onCreate reads this tutorial's fields directly, so the id must resolve to a tutorial.
        tutorial = TutorialManager.Holder.INSTANCE.getTutorialById(tutorialId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(2131492971, null, false);
        // id of the view currently looked up, reported if it is missing
        int id = 2131296389;
        AppUITextView actionText = (AppUITextView) ViewUtils.findViewByIdRecursive(view, 2131296389);
        if (actionText != null) {
            id = 2131296409;
            // The card is only checked for presence; it is not stored in the binding.
            if ((CardView) ViewUtils.findViewByIdRecursive(view, 2131296409) != null) {
                id = 2131296433;
                CompareImageView compareImage = (CompareImageView) ViewUtils.findViewByIdRecursive(view, 2131296433);
                if (compareImage != null) {
                    id = 2131296730;
                    ImageView placeholderImage = (ImageView) ViewUtils.findViewByIdRecursive(view, 2131296730);
                    if (placeholderImage != null) {
                        id = 2131296959;
                        RelativeLayout imageLayout = (RelativeLayout) ViewUtils.findViewByIdRecursive(view, 2131296959);
                        if (imageLayout != null) {
                            id = 2131297427;
                            AppUITextView descText = (AppUITextView) ViewUtils.findViewByIdRecursive(view, 2131297427);
                            if (descText != null) {
                                id = 2131297428;
                                AppUIBoldTextView titleText = (AppUIBoldTextView) ViewUtils.findViewByIdRecursive(view, 2131297428);
                                if (titleText != null) {
                                    RelativeLayout root = (RelativeLayout) view;
                                    this.binding = new DialogTutorialBinding(root, actionText, compareImage,
                                            placeholderImage, imageLayout, descText, titleText);
                                    setContentView(root);
                                    setCancelable(true);

                                    binding.actionText.setOnClickListener(new AlbumClickListener(this, 4));

                                    // TextUtils.isEmpty treats both null and "" as no after image,
                                    // so only the before image's URL and local path are handed to
                                    // checkAndDownload along with a success observer.
                                    if (TextUtils.isEmpty(tutorial.afterImage)) {
                                        String beforeFileUrl = TutorialManager.getBeforeImageUrl(tutorial);
                                        String beforeFilePath = TutorialManager.getBeforeImagePath(tutorial);
                                        DownloadManager.checkAndDownload
                                                (beforeFileUrl, beforeFilePath, new DownloadSucceededObserver(this));

                                    } else {
                                        // When the files are already on disk, the bitmaps load off
                                        // the main thread, while the image layout replaces the
                                        // placeholder at once, before loading finishes.
                                        if (TutorialManager.isTutorialDownloaded(tutorial)) {
                                            ThreadUtil.runInBackground(new CompareBitmapTask(
                                                    binding.compareImage,
                                                    TutorialManager.getBeforeImagePath(tutorial),
                                                    TutorialManager.getAfterImagePath(tutorial)));
                                            binding.imageLayout.setVisibility(View.VISIBLE);
                                            binding.placeholderImage.setVisibility(View.GONE);
                                        } else {
                                            // Here neither visibility is changed; the state
                                            // observer receives the download's progress for this
                                            // dialog.
                                            TutorialManager.downloadTutorial(tutorial, new DownloadStateObserver(this));
                                        }
                                    }

                                    // Reached on every successful path, whichever image branch
                                    // ran.
                                    binding.titleText.setText(tutorial.modeName);
                                    binding.descText.setText(tutorial.modeDesc);
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // id names the first view not found, so the exception message points at that resource.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
