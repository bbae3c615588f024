/*
 * Holds 25 views of the edit screen as final fields, copied one by one from the constructor with
 * no lookups. Every field is exactly what the caller passed, and it is null only if the caller
 * passed null.
 */
package app.screen;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.legacy.widget.Space;

import com.prilaren.zendavo.ad.BannerAdView;
import com.prilaren.zendavo.edit.bottompanel.EditPageBottomPanel;
import com.prilaren.zendavo.edit.gesture.GestureView;
import com.prilaren.zendavo.edit.gl.GLRenderView;
import com.prilaren.zendavo.view.DispersionMaskView;
import com.prilaren.zendavo.view.PivotSeekbar;
import com.prilaren.zendavo.view.textview.AppUIBoldTextView;
import com.prilaren.zendavo.view.textview.AppUIMediumTextView;

/**
 * Views of activity_edit, as EditActivity binds them.
 */
public final class EditViewBinding {
    /**
     * root and rootLayout are separate fields filled from separate arguments; they refer to the
     * same view only if the caller passes it twice.
     */
    public final RelativeLayout root;
    public final DispersionMaskView dispersionMaskView;
    public final GestureView gestureView;
    public final BannerAdView bannerAdView;
    public final GLRenderView renderView;
    /**
     * Eight ImageView parameters run back to back in the constructor: compare, back, redo, save,
     * undo, loading, feature close, feature done. The compiler cannot catch one that is misplaced.
     */
    public final ImageView compareButton;
    public final ImageView backButton;
    public final ImageView redoButton;
    public final ImageView saveButton;
    public final ImageView undoButton;
    public final ImageView loadingView;
    public final ImageView featureCloseButton;
    public final ImageView featureDoneButton;
    public final LinearLayout defaultTitleLayout;
    /**
     * bottomPanel has the same EditPageBottomPanel type as the root of EditPageBottomPanelBinding.
     */
    public final EditPageBottomPanel bottomPanel;
    /**
     * Four RelativeLayout parameters come in the order topBar, rootLayout, seekbarLayout,
     * featureTopBar, so keep that order when adding or moving one.
     */
    public final RelativeLayout topBar;
    public final RelativeLayout rootLayout;
    public final RelativeLayout seekbarLayout;
    public final RelativeLayout featureTopBar;
    public final PivotSeekbar seekbar;
    public final Space space;
    public final AppUIBoldTextView tipText;
    /**
     * valueText, resetText and featureNameText are the last three parameters, all
     * AppUIMediumTextView, in that order.
     */
    public final AppUIMediumTextView valueText;
    public final AppUIMediumTextView resetText;
    public final AppUIMediumTextView featureNameText;

    public EditViewBinding(RelativeLayout root, DispersionMaskView dispersionMaskView, GestureView gestureView,
                           BannerAdView bannerAdView, GLRenderView renderView, ImageView compareButton,
                           ImageView backButton, ImageView redoButton, ImageView saveButton, ImageView undoButton,
                           ImageView loadingView, ImageView featureCloseButton, ImageView featureDoneButton,
                           LinearLayout defaultTitleLayout, EditPageBottomPanel bottomPanel, RelativeLayout topBar,
                           RelativeLayout rootLayout, RelativeLayout seekbarLayout, RelativeLayout featureTopBar,
                           PivotSeekbar seekbar, Space space, AppUIBoldTextView tipText,
                           AppUIMediumTextView valueText, AppUIMediumTextView resetText,
                           AppUIMediumTextView featureNameText) {
        this.root = root;
        this.dispersionMaskView = dispersionMaskView;
        this.gestureView = gestureView;
        this.bannerAdView = bannerAdView;
        this.renderView = renderView;
        this.compareButton = compareButton;
        this.backButton = backButton;
        this.redoButton = redoButton;
        this.saveButton = saveButton;
        this.undoButton = undoButton;
        this.loadingView = loadingView;
        this.featureCloseButton = featureCloseButton;
        this.featureDoneButton = featureDoneButton;
        this.defaultTitleLayout = defaultTitleLayout;
        this.bottomPanel = bottomPanel;
        this.topBar = topBar;
        this.rootLayout = rootLayout;
        this.seekbarLayout = seekbarLayout;
        this.featureTopBar = featureTopBar;
        this.seekbar = seekbar;
        this.space = space;
        this.tipText = tipText;
        this.valueText = valueText;
        this.resetText = resetText;
        this.featureNameText = featureNameText;
    }
}
