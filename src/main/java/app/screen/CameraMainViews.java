/*
 * Bundles the views of the main camera screen into one holder so other code can reach each widget
 * through a named field. The constructor copies each kept argument into a public final field and
 * does nothing else: no lookup, no inflation, no null checks and no listeners. The fields can't be
 * reassigned after construction, but the views they point to are ordinary mutable views.
 */
package app.screen;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.prilaren.zendavo.function.burst.FastBurstLayout;
import com.prilaren.zendavo.function.ccd.CCDLayout;
import com.prilaren.zendavo.function.fuji.FujiLayout;
import com.prilaren.zendavo.function.iphone.IPhoneLayout;
import com.prilaren.zendavo.function.pano.PanoramaLayout;
import com.prilaren.zendavo.function.promode.ProModeLayout;
import com.prilaren.zendavo.function.shortvideo.ShortVideoLayout;
import com.prilaren.zendavo.function.slow.SlowShutterLayout;
import com.prilaren.zendavo.function.timelapse.TimeLapsLayout;
import com.prilaren.zendavo.function.video.VideoRecordingTimeHintLayout;
import com.prilaren.zendavo.manager.battery.LowBatteryHintLayout;
import com.prilaren.zendavo.ui.SelectedTabLayout;
import com.prilaren.zendavo.view.FilterMenuLayout;
import com.prilaren.zendavo.view.ZoomBarLayout;
import com.prilaren.zendavo.view.recycler.NoItemAnimationRecyclerView;
import com.prilaren.zendavo.view.textview.AppUIBoldTextView;
import com.prilaren.zendavo.view.textview.AppUITextView;
import com.prilaren.zendavo.view.textview.FontTextView;
import com.prilaren.zendavo.view.top.TopBarMenuLayout;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Holds the views of the main camera screen.
 */
public final class CameraMainViews {

    /**
     * Each field keeps exactly the reference passed to the constructor parameter of the same name,
     * so a null argument leaves a null field that later users must tolerate.
     */
    public final RelativeLayout rootLayout;
    public final RelativeLayout zoomPanel;
    public final ZoomBarLayout zoomBarLayout;
    public final RelativeLayout modePanel;
    public final RelativeLayout focusPanel;
    /**
     * The text views use two types, AppUIBoldTextView for title, subtitle and label and
     * FontTextView for value and unit; the constructor's parameter order, not this field order,
     * fixes which argument lands in which field.
     */
    public final AppUIBoldTextView titleText;
    public final AppUIBoldTextView subtitleText;
    public final FontTextView valueText;
    public final FontTextView valueUnitText;
    public final AppUIBoldTextView labelText;
    public final View topDivider;
    public final View footerDivider;
    public final LowBatteryHintLayout lowBatteryHintLayout;
    public final VideoRecordingTimeHintLayout videoTimeHintLayout;
    public final View hintDivider;
    /**
     * ccdLayout and the mode layouts further down, iPhoneLayout through proModeLayout, are held
     * side by side; nothing in this class chooses which of them is showing.
     */
    public final CCDLayout ccdLayout;
    public final View dividerView;
    /**
     * Spaces and dividers form four matching pairs, left, center, right and bottom, each Space
     * followed by its View, and the constructor takes them in that same pair order.
     */
    public final Space leftSpace;
    public final View leftDivider;
    public final Space centerSpace;
    public final View centerDivider;
    public final Space rightSpace;
    public final View rightDivider;
    public final Space bottomSpace;
    public final View bottomDivider;
    public final View bottomBarShadow;
    public final RelativeLayout hintPanel;
    /**
     * Six icons here, plus previewThumb and infoIcon, are plain ImageView, so swapping two of
     * their constructor arguments still compiles and silently binds the wrong view.
     */
    public final ImageView switchIcon;
    public final ImageView flashIcon;
    public final ImageView shutterIcon;
    public final ImageView galleryIcon;
    public final ImageView exposureIcon;
    public final ImageView timerIcon;
    public final RoundedImageView roundedAvatar;
    public final ImageView previewThumb;
    public final ImageView infoIcon;
    public final IPhoneLayout iPhoneLayout;
    public final FujiLayout fujiLayout;
    public final ShortVideoLayout shortVideoLayout;
    public final TimeLapsLayout timeLapseLayout;
    public final SlowShutterLayout slowShutterLayout;
    public final PanoramaLayout panoramaLayout;
    public final FastBurstLayout fastBurstLayout;
    public final ProModeLayout proModeLayout;
    public final ConstraintLayout constraintLayout;
    public final LinearLayout bottomBarLayout;
    public final SelectedTabLayout selectedTabLayout;
    public final NoItemAnimationRecyclerView recyclerView;
    public final RelativeLayout extraPanel;
    public final RelativeLayout maskPanel;
    public final TopBarMenuLayout topBarMenuLayout;
    public final FilterMenuLayout filterMenuLayout;

    // cardView, headerText and extraTitleText are accepted but not kept.
    public CameraMainViews(RelativeLayout rootLayout,
                           CCDLayout ccdLayout,
                           ConstraintLayout constraintLayout,
                           CardView cardView,
                           FastBurstLayout fastBurstLayout,
                           FilterMenuLayout filterMenuLayout,
                           FujiLayout fujiLayout,
                           RoundedImageView roundedAvatar,
                           ImageView switchIcon,
                           ImageView flashIcon,
                           ImageView shutterIcon,
                           View dividerView,
                           IPhoneLayout iPhoneLayout,
                           ImageView galleryIcon,
                           ImageView exposureIcon,
                           ImageView timerIcon,
                           ImageView previewThumb,
                           LinearLayout bottomBarLayout,
                           PanoramaLayout panoramaLayout,
                           RelativeLayout zoomPanel,
                           ImageView infoIcon,
                           ProModeLayout proModeLayout,
                           RelativeLayout modePanel,
                           RelativeLayout focusPanel,
                           LowBatteryHintLayout lowBatteryHintLayout,
                           RelativeLayout hintPanel,
                           RelativeLayout extraPanel,
                           RelativeLayout maskPanel,
                           NoItemAnimationRecyclerView recyclerView,
                           SelectedTabLayout selectedTabLayout,
                           ShortVideoLayout shortVideoLayout,
                           SlowShutterLayout slowShutterLayout,
                           Space leftSpace,
                           View leftDivider,
                           Space centerSpace,
                           View centerDivider,
                           Space rightSpace,
                           View rightDivider,
                           Space bottomSpace,
                           View bottomDivider,
                           View bottomBarShadow,
                           TimeLapsLayout timeLapseLayout,
                           TopBarMenuLayout topBarMenuLayout,
                           AppUIBoldTextView titleText,
                           AppUIBoldTextView subtitleText,
                           FontTextView valueText,
                           FontTextView valueUnitText,
                           AppUIBoldTextView labelText,
                           AppUITextView headerText,
                           AppUIBoldTextView extraTitleText,
                           View topDivider,
                           View footerDivider,
                           VideoRecordingTimeHintLayout videoTimeHintLayout,
                           View hintDivider,
                           ZoomBarLayout zoomBarLayout) {
        // Assignments follow the parameter order rather than the field declaration order. Every
        // field is final, so each must be assigned exactly once here, and a new field needs both a
        // parameter and an assignment or the class won't compile. Because callers pass arguments
        // by position and many parameters share a type, a mix-up is not caught. For example, if
        // dividerView's argument is passed where topDivider's belongs, both are View, so the call
        // compiles and that view ends up in topDivider.
        this.rootLayout = rootLayout;
        this.ccdLayout = ccdLayout;
        this.constraintLayout = constraintLayout;
        this.fastBurstLayout = fastBurstLayout;
        this.filterMenuLayout = filterMenuLayout;
        this.fujiLayout = fujiLayout;
        this.roundedAvatar = roundedAvatar;
        this.switchIcon = switchIcon;
        this.flashIcon = flashIcon;
        this.shutterIcon = shutterIcon;
        this.dividerView = dividerView;
        this.iPhoneLayout = iPhoneLayout;
        this.galleryIcon = galleryIcon;
        this.exposureIcon = exposureIcon;
        this.timerIcon = timerIcon;
        this.previewThumb = previewThumb;
        this.bottomBarLayout = bottomBarLayout;
        this.panoramaLayout = panoramaLayout;
        this.zoomPanel = zoomPanel;
        this.infoIcon = infoIcon;
        this.proModeLayout = proModeLayout;
        this.modePanel = modePanel;
        this.focusPanel = focusPanel;
        this.lowBatteryHintLayout = lowBatteryHintLayout;
        this.hintPanel = hintPanel;
        this.extraPanel = extraPanel;
        this.maskPanel = maskPanel;
        this.recyclerView = recyclerView;
        this.selectedTabLayout = selectedTabLayout;
        this.shortVideoLayout = shortVideoLayout;
        this.slowShutterLayout = slowShutterLayout;
        this.leftSpace = leftSpace;
        this.leftDivider = leftDivider;
        this.centerSpace = centerSpace;
        this.centerDivider = centerDivider;
        this.rightSpace = rightSpace;
        this.rightDivider = rightDivider;
        this.bottomSpace = bottomSpace;
        this.bottomDivider = bottomDivider;
        this.bottomBarShadow = bottomBarShadow;
        this.timeLapseLayout = timeLapseLayout;
        this.topBarMenuLayout = topBarMenuLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.valueUnitText = valueUnitText;
        this.labelText = labelText;
        this.topDivider = topDivider;
        this.footerDivider = footerDivider;
        this.videoTimeHintLayout = videoTimeHintLayout;
        this.hintDivider = hintDivider;
        // zoomBarLayout is the last parameter, so it is the last argument a caller passes.
        this.zoomBarLayout = zoomBarLayout;
    }
}
