/*
 * Holds fifteen views of the export result screen as final fields, set straight from the
 * constructor with no lookups, so each field is whatever the caller passed.
 */
package app.screen;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.makeramen.roundedimageview.RoundedImageView;
import com.prilaren.zendavo.edit.export.ExportFinishShareView;
import com.prilaren.zendavo.view.textview.AppUIBoldTextView;

/**
 * Views of activity_export_and_result, as ExportAndResultActivity binds them.
 */
public final class ExportBinding {
    public final RelativeLayout root;
    public final ImageView ivLoading;
    /**
     * Only ivResult is typed RoundedImageView. The constructor takes the images in the order
     * loading, result, back, home.
     */
    public final RoundedImageView ivResult;
    public final ImageView ivBack;
    public final ImageView ivHome;
    /**
     * llShareTop and llShareBottom are both LinearLayout and adjacent in the constructor, so their
     * order must be kept.
     */
    public final LinearLayout llShareTop;
    public final LinearLayout llShareBottom;
    public final RelativeLayout rlTopBar;
    /**
     * The six share-target fields are all ExportFinishShareView and are passed consecutively in
     * the order declared here. A misordered argument compiles and puts one target's view in
     * another's field.
     */
    public final ExportFinishShareView shareFacebook;
    public final ExportFinishShareView shareInstagram;
    public final ExportFinishShareView shareQq;
    public final ExportFinishShareView shareMore;
    public final ExportFinishShareView shareWechat;
    public final ExportFinishShareView shareWhatsapp;
    public final AppUIBoldTextView tvTip;

    public ExportBinding(RelativeLayout root, ImageView ivLoading, RoundedImageView ivResult, ImageView ivBack,
                         ImageView ivHome, LinearLayout llShareTop, LinearLayout llShareBottom,
                         RelativeLayout rlTopBar, ExportFinishShareView shareFacebook,
                         ExportFinishShareView shareInstagram, ExportFinishShareView shareQq,
                         ExportFinishShareView shareMore, ExportFinishShareView shareWechat,
                         ExportFinishShareView shareWhatsapp, AppUIBoldTextView tvTip) {
        this.root = root;
        this.ivLoading = ivLoading;
        this.ivResult = ivResult;
        this.ivBack = ivBack;
        this.ivHome = ivHome;
        this.llShareTop = llShareTop;
        this.llShareBottom = llShareBottom;
        this.rlTopBar = rlTopBar;
        this.shareFacebook = shareFacebook;
        this.shareInstagram = shareInstagram;
        this.shareQq = shareQq;
        this.shareMore = shareMore;
        this.shareWechat = shareWechat;
        this.shareWhatsapp = shareWhatsapp;
        this.tvTip = tvTip;
    }
}
