package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.prilaren.zendavo.album.VideoPreviewViewNew;
import com.prilaren.zendavo.edit.export.ExportFinishShareView;
import com.prilaren.zendavo.view.ProgressBarView;
import com.prilaren.zendavo.view.textview.AppUIBoldTextView;
import com.prilaren.zendavo.view.textview.AppUITextView;

/**
 * Views of the video export and result screen (layout activity_export_video_and_result), looked up by
 * ExportVideoAndResultActivity.
 */
public final class ExportVideoAndResultBinding {
    public final RelativeLayout root;
    public final ImageView ivLoading;
    public final ImageView ivPlay;
    public final RoundedImageView ivResult;
    public final ImageView ivResultNext;
    public final LinearLayout llExportFinishBottom;
    public final ConstraintLayout llExportLoadingBottom;
    public final ProgressBarView progressBarView;
    public final RelativeLayout rlResultTopBar;
    public final ExportFinishShareView shareViewFb;
    public final ExportFinishShareView shareViewIns;
    public final ExportFinishShareView shareViewQq;
    public final ExportFinishShareView shareViewWechat;
    public final ExportFinishShareView shareViewWhatsapp;
    public final AppUIBoldTextView tvNotInstall;
    public final AppUITextView tvProgress;
    public final VideoPreviewViewNew videoPreviewView;

    public ExportVideoAndResultBinding(RelativeLayout root, ImageView ivLoading, ImageView ivPlay, RoundedImageView ivResult, ImageView ivResultNext, LinearLayout llExportFinishBottom, ConstraintLayout llExportLoadingBottom, ProgressBarView progressBarView, RelativeLayout rlResultTopBar, ExportFinishShareView shareViewFb, ExportFinishShareView shareViewIns, ExportFinishShareView shareViewQq, ExportFinishShareView shareViewWechat, ExportFinishShareView shareViewWhatsapp, AppUIBoldTextView tvNotInstall, AppUITextView tvProgress, VideoPreviewViewNew videoPreviewView) {
        this.root = root;
        this.ivLoading = ivLoading;
        this.ivPlay = ivPlay;
        this.ivResult = ivResult;
        this.ivResultNext = ivResultNext;
        this.llExportFinishBottom = llExportFinishBottom;
        this.llExportLoadingBottom = llExportLoadingBottom;
        this.progressBarView = progressBarView;
        this.rlResultTopBar = rlResultTopBar;
        this.shareViewFb = shareViewFb;
        this.shareViewIns = shareViewIns;
        this.shareViewQq = shareViewQq;
        this.shareViewWechat = shareViewWechat;
        this.shareViewWhatsapp = shareViewWhatsapp;
        this.tvNotInstall = tvNotInstall;
        this.tvProgress = tvProgress;
        this.videoPreviewView = videoPreviewView;
    }
}
