/*
 * Holds the eleven views of the panorama indicator: left and right image views, a RoundedImageView
 * with two side images, a PanoramaProgressView, two RelativeLayout bands, a tip text view and two
 * plain View parts. The constructor copies each argument into a final field without lookup or
 * checks, so a null passed in stays null. No root view is stored.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.prilaren.zendavo.function.pano.PanoramaProgressView;
import com.prilaren.zendavo.view.textview.AppUITextView;

/**
 * Views of PanoramaIndicatorView, looked up in its constructor.
 */
public final class IndicatorViewHolder {
    public final ImageView ivLeft;
    public final ImageView ivRight;
    public final RoundedImageView imgIndicatorPanorama;
    public final ImageView imgIndicatorPanoramaLeft;
    public final ImageView imgIndicatorPanoramaRight;
    public final PanoramaProgressView spvLayoutItemIndicator;
    public final RelativeLayout layoutTop;
    public final RelativeLayout layoutBottom;
    public final AppUITextView txtIndicatorPanoTip;
    public final View indicatorImg;
    public final View cursorView;

    /**
     * Four ImageView parameters and two View ones can be swapped without a compile error, so
     * callers must follow this exact order.
     */
    public IndicatorViewHolder(ImageView ivLeft, ImageView ivRight, RoundedImageView imgIndicatorPanorama, ImageView imgIndicatorPanoramaLeft, ImageView imgIndicatorPanoramaRight, PanoramaProgressView spvLayoutItemIndicator, RelativeLayout layoutTop, RelativeLayout layoutBottom, AppUITextView txtIndicatorPanoTip, View indicatorImg, View cursorView) {
        this.ivLeft = ivLeft;
        this.ivRight = ivRight;
        this.imgIndicatorPanorama = imgIndicatorPanorama;
        this.imgIndicatorPanoramaLeft = imgIndicatorPanoramaLeft;
        this.imgIndicatorPanoramaRight = imgIndicatorPanoramaRight;
        this.spvLayoutItemIndicator = spvLayoutItemIndicator;
        this.layoutTop = layoutTop;
        this.layoutBottom = layoutBottom;
        this.txtIndicatorPanoTip = txtIndicatorPanoTip;
        this.indicatorImg = indicatorImg;
        this.cursorView = cursorView;
    }
}
