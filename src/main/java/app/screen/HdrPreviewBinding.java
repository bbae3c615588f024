/*
 * Holds the HDR preview screen's views. Twenty-one come from the constructor, and two more,
 * modeSelectView and tipLayout, are found under root by id while it runs.
 */
package app.screen;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.prilaren.vavcomposition.serialframes.SerialFramesView;
import com.prilaren.zendavo.R;
import com.prilaren.zendavo.view.HDRPreviewView;
import com.prilaren.zendavo.view.ScaleImageView;
import com.prilaren.zendavo.view.textview.AppUIBoldTextView;
import com.prilaren.zendavo.view.textview.AppUIMediumTextView;
import com.prilaren.zendavo.view.textview.AppUITextView;

/** Views of the HDR preview screen (layout album_hdr_preview_activity). */
public final class HdrPreviewBinding {
    public final RelativeLayout root;
    public final CardView cardView;
    public final HDRPreviewView hdrPreviewView;
    public final ImageView ivCancel, ivHelp, ivEffectToggle;
    public final ScaleImageView ivOrigin;
    public final LinearLayout llIndicator;
    public final RelativeLayout rlPreviewArea, rlContent, rlTopBar, modeSelectView, tipLayout;
    public final SerialFramesView sfvAnimation;
    public final AppUIBoldTextView tvTitle, tvModeAction, tvApply;
    /**
     * The tab fields and their parameters run tvTab1, tvTab4, tvTab2, tvTab3, not in numeric
     * order. Each goes to the field of its own name, so callers must pass the fourth tab's view
     * second.
     */
    public final AppUIMediumTextView tvTab1, tvTab4, tvTab2, tvTab3;
    public final AppUITextView tvModeTip, tvEffectName;

    /**
     * ivCancel and ivHelp come before ivOrigin, and ivEffectToggle comes after it. Those three
     * share the ImageView type, so a misordered pair compiles and binds the wrong view.
     */
    public HdrPreviewBinding(RelativeLayout root, CardView cardView, HDRPreviewView hdrPreviewView, ImageView ivCancel,
                             ImageView ivHelp, ScaleImageView ivOrigin, ImageView ivEffectToggle,
                             LinearLayout llIndicator, RelativeLayout rlPreviewArea, RelativeLayout rlContent,
                             RelativeLayout rlTopBar, SerialFramesView sfvAnimation, AppUIBoldTextView tvTitle,
                             AppUIMediumTextView tvTab1, AppUIMediumTextView tvTab4, AppUIMediumTextView tvTab2,
                             AppUIMediumTextView tvTab3, AppUIBoldTextView tvModeAction, AppUITextView tvModeTip,
                             AppUIBoldTextView tvApply, AppUITextView tvEffectName) {
        this.root = root;
        this.cardView = cardView;
        this.hdrPreviewView = hdrPreviewView;
        this.ivCancel = ivCancel;
        this.ivHelp = ivHelp;
        this.ivOrigin = ivOrigin;
        this.ivEffectToggle = ivEffectToggle;
        this.llIndicator = llIndicator;
        this.rlPreviewArea = rlPreviewArea;
        this.rlContent = rlContent;
        this.rlTopBar = rlTopBar;
        this.sfvAnimation = sfvAnimation;
        this.tvTitle = tvTitle;
        this.tvTab1 = tvTab1;
        this.tvTab4 = tvTab4;
        this.tvTab2 = tvTab2;
        this.tvTab3 = tvTab3;
        this.tvModeAction = tvModeAction;
        this.tvModeTip = tvModeTip;
        this.tvApply = tvApply;
        this.tvEffectName = tvEffectName;
        // findViewById returns null if root's subtree has no rl_bottom_bar or rl_effect_bar, so
        // these two fields can be null while the others hold exactly what the caller passed.
        this.modeSelectView = root.findViewById(R.id.rl_bottom_bar);
        this.tipLayout = root.findViewById(R.id.rl_effect_bar);
    }
}
