/*
 * Holds the album preview screen's views as final fields, so the screen code reaches them without
 * lookups. All but two come in through the constructor; the photo and video info layouts are found
 * under root when the binding is built. No field is checked for null, and nothing is inflated
 * here.
 */
package screen;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.legacy.widget.Space;
import androidx.viewpager2.widget.ViewPager2;

import com.prilaren.zendavo.album.VideoPreviewViewNew;
import com.prilaren.zendavo.view.RadiusLinearLayout;
import com.prilaren.zendavo.view.textview.AppUIBookTextView;

/** Views of the album preview screen (layout album_preview_activity). */
public final class AlbumPreviewBinding {
    /**
     * The layout's root; the two info layouts below are searched for inside it.
     */
    public final RelativeLayout root;
    public final RadiusLinearLayout infoPanel;
    public final ImageView ivBack, ivEditTip, ivDelete, ivEdit, ivFavorite, ivInfo, ivShare;
    public final RelativeLayout rlContent, rlTitle;
    public final Space topSpace;
    public final AppUIBookTextView tvTitle;
    /**
     * These fields and the next row are all AppUIBookTextView, so the compiler cannot tell them
     * apart when the constructor is called.
     */
    public final AppUIBookTextView apertureText, exposureText, focalLengthText, isoText, makeText, modelText,
            photoSizeText;
    public final AppUIBookTextView dateText, durationText, formatText, pathText, titleText, videoSizeText;
    public final LinearLayout photoInfoLayout, videoInfoLayout;
    public final VideoPreviewViewNew videoPreviewView;
    public final ViewPager2 viewPager;

    /**
     * Arguments bind by position. Fourteen text views, seven image views and three relative
     * layouts are among them, so swapping two of the same type compiles but wires the wrong view.
     */
    public AlbumPreviewBinding(RelativeLayout root, RadiusLinearLayout infoPanel, ImageView ivBack, ImageView ivEditTip,
                               ImageView ivDelete, ImageView ivEdit, ImageView ivFavorite, ImageView ivInfo,
                               ImageView ivShare, RelativeLayout rlContent, RelativeLayout rlTitle, Space topSpace,
                               AppUIBookTextView tvTitle, AppUIBookTextView apertureText,
                               AppUIBookTextView exposureText, AppUIBookTextView focalLengthText,
                               AppUIBookTextView isoText, AppUIBookTextView makeText, AppUIBookTextView modelText,
                               AppUIBookTextView photoSizeText, AppUIBookTextView dateText,
                               AppUIBookTextView durationText, AppUIBookTextView formatText,
                               AppUIBookTextView pathText, AppUIBookTextView titleText,
                               AppUIBookTextView videoSizeText, VideoPreviewViewNew videoPreviewView,
                               ViewPager2 viewPager) {
        this.root = root;
        this.infoPanel = infoPanel;
        this.ivBack = ivBack;
        this.ivEditTip = ivEditTip;
        this.ivDelete = ivDelete;
        this.ivEdit = ivEdit;
        this.ivFavorite = ivFavorite;
        this.ivInfo = ivInfo;
        this.ivShare = ivShare;
        this.rlContent = rlContent;
        this.rlTitle = rlTitle;
        this.topSpace = topSpace;
        this.tvTitle = tvTitle;
        this.apertureText = apertureText;
        this.exposureText = exposureText;
        this.focalLengthText = focalLengthText;
        this.isoText = isoText;
        this.makeText = makeText;
        this.modelText = modelText;
        this.photoSizeText = photoSizeText;
        this.dateText = dateText;
        this.durationText = durationText;
        this.formatText = formatText;
        this.pathText = pathText;
        this.titleText = titleText;
        this.videoSizeText = videoSizeText;
        this.videoPreviewView = videoPreviewView;
        this.viewPager = viewPager;
        // Looked up by literal ids instead of being taken as arguments. findViewById returns null
        // when root holds no view with that id, and a view of another type there fails the cast to
        // LinearLayout.
        this.photoInfoLayout = root.findViewById(2131296812);
        this.videoInfoLayout = root.findViewById(2131296814);
    }
}
