/*
 * Holds the main screen's views together with the small custom views that screen uses. bind looks
 * up every view by id under one inflated root and passes the results to the constructor, which
 * fills the final fields. bind then points a second set of plain fields at some of the same views
 * or at further ids. ShutterView fades itself out, CountView writes a frame count, and CaptureBar
 * calls back into the MainActivity it was inflated in, reaching shutterButton through that
 * activity's binding field.
 */
package app.ui.binding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.risingcabbage.hd.camera.R;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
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
import com.prilaren.zendavo.MainActivity;

public final class MainViewHolder {
    /**
     * Set from bind's root argument by a cast, so bind throws ClassCastException unless the
     * inflated root is a RelativeLayout.
     */
    public final RelativeLayout rootLayout;
    public final CCDLayout ccdLayout;
    public final ConstraintLayout constraintLayout;
    public final FastBurstLayout fastBurstLayout;
    public final FilterMenuLayout filterMenuLayout;
    public final FujiLayout fujiLayout;
    public final RoundedImageView avatarImage;
    /**
     * bind fills this from the home_btn_change id and thumbnailImage below from home_btn_fold;
     * neither of the two gets an alias.
     */
    public final ImageView previewImage;
    public final ImageView thumbnailImage;
    public final ImageView overlayImage;
    public final View dividerView;
    public final IPhoneLayout iPhoneLayout;
    public final ImageView flashImage;
    public final ImageView gridImage;
    public final ImageView timerImage;
    public final ImageView levelImage;
    public final LinearLayout bottomBar;
    public final PanoramaLayout panoramaLayout;
    public final RelativeLayout modeContainer;
    public final ImageView modeImage;
    public final ProModeLayout proModeLayout;
    public final RelativeLayout topContainer;
    public final RelativeLayout bottomContainer;
    public final LowBatteryHintLayout lowBatteryHint;
    public final RelativeLayout hintContainer;
    public final RelativeLayout zoomContainer;
    public final RelativeLayout cameraContainer;
    public final NoItemAnimationRecyclerView filterList;
    public final SelectedTabLayout tabLayout;
    public final ShortVideoLayout shortVideoLayout;
    public final SlowShutterLayout slowShutterLayout;
    public final Space spaceOne;
    public final View viewOne;
    public final Space spaceTwo;
    public final View viewTwo;
    public final Space spaceThree;
    public final View viewThree;
    public final Space spaceFour;
    public final View viewFour;
    public final View viewFive;
    public final TimeLapsLayout timeLapseLayout;
    public final TopBarMenuLayout topBarMenu;
    public final AppUIBoldTextView titleText;
    public final AppUIBoldTextView boldTextTwo;
    public final FontTextView fontTextOne;
    public final FontTextView fontTextTwo;
    public final AppUIBoldTextView boldTextThree;
    public final View viewSix;
    public final View viewSeven;
    public final VideoRecordingTimeHintLayout recordingHint;
    public final View viewEight;
    public final ZoomBarLayout zoomBar;

    // Other names callers use for the views above; set in bind.
    public TimeLapsLayout topInfoView;
    public VideoRecordingTimeHintLayout videoTimeHint;
    public LowBatteryHintLayout lowBatteryView;
    public View topBar, modeBar, topControls, sideControls, modeControls;
    public ImageView shutterButton;
    public RoundedImageView albumButton, galleryThumb, thumbnailView;
    public NoItemAnimationRecyclerView modeList;
    public CaptureBar bottomLayout;
    // Views of activity_main that only these names reach.
    public View recordingMask, slowShutterProgress, shortVideoProgress, shutterFlashView, takePhotoButton, filterInfoLayout, filterInfo;
    public TextView videoTimer, tipText, modeHintView, filterTitleText, filterTitle, filterDescText, filterDesc;
    public ImageView otherModeImage, filterImage, filterPreviewImage;
    public ShutterView shutterView;
    public CountView countView;

    /**
     * Stores the given views in the final fields. Every non-final field stays null until bind
     * assigns it, so a holder built by calling this directly has no shutterButton, bottomLayout or
     * other alias. The argument order must match bind's call exactly: runs of equal types, such as
     * the four ImageViews flashImage to levelImage or the Space and View pairs, still compile when
     * shifted and bind the wrong view.
     */
    public MainViewHolder(@NonNull RelativeLayout rootLayout, @NonNull CCDLayout ccdLayout, @NonNull ConstraintLayout constraintLayout, @NonNull CardView cardView, @NonNull FastBurstLayout fastBurstLayout, @NonNull FilterMenuLayout filterMenuLayout, @NonNull FujiLayout fujiLayout, @NonNull RoundedImageView avatarImage, @NonNull ImageView previewImage, @NonNull ImageView thumbnailImage, @NonNull ImageView overlayImage, @NonNull View dividerView, @NonNull IPhoneLayout iPhoneLayout, @NonNull ImageView flashImage, @NonNull ImageView gridImage, @NonNull ImageView timerImage, @NonNull ImageView levelImage, @NonNull LinearLayout bottomBar, @NonNull PanoramaLayout panoramaLayout, @NonNull RelativeLayout modeContainer, @NonNull ImageView modeImage, @NonNull ProModeLayout proModeLayout, @NonNull RelativeLayout topContainer, @NonNull RelativeLayout bottomContainer, @NonNull LowBatteryHintLayout lowBatteryHint, @NonNull RelativeLayout hintContainer, @NonNull RelativeLayout zoomContainer, @NonNull RelativeLayout cameraContainer, @NonNull NoItemAnimationRecyclerView filterList, @NonNull SelectedTabLayout tabLayout, @NonNull ShortVideoLayout shortVideoLayout, @NonNull SlowShutterLayout slowShutterLayout, @NonNull Space spaceOne, @NonNull View viewOne, @NonNull Space spaceTwo, @NonNull View viewTwo, @NonNull Space spaceThree, @NonNull View viewThree, @NonNull Space spaceFour, @NonNull View viewFour, @NonNull View viewFive, @NonNull TimeLapsLayout timeLapseLayout, @NonNull TopBarMenuLayout topBarMenu, @NonNull AppUIBoldTextView titleText, @NonNull AppUIBoldTextView boldTextTwo, @NonNull FontTextView fontTextOne, @NonNull FontTextView fontTextTwo, @NonNull AppUIBoldTextView boldTextThree, @NonNull AppUITextView textOne, @NonNull AppUIBoldTextView boldTextFour, @NonNull View viewSix, @NonNull View viewSeven, @NonNull VideoRecordingTimeHintLayout recordingHint, @NonNull View viewEight, @NonNull ZoomBarLayout zoomBar) {
        this.rootLayout = rootLayout;
        this.ccdLayout = ccdLayout;
        this.constraintLayout = constraintLayout;
        this.fastBurstLayout = fastBurstLayout;
        this.filterMenuLayout = filterMenuLayout;
        this.fujiLayout = fujiLayout;
        this.avatarImage = avatarImage;
        this.previewImage = previewImage;
        this.thumbnailImage = thumbnailImage;
        this.overlayImage = overlayImage;
        this.dividerView = dividerView;
        this.iPhoneLayout = iPhoneLayout;
        this.flashImage = flashImage;
        this.gridImage = gridImage;
        this.timerImage = timerImage;
        this.levelImage = levelImage;
        this.bottomBar = bottomBar;
        this.panoramaLayout = panoramaLayout;
        this.modeContainer = modeContainer;
        this.modeImage = modeImage;
        this.proModeLayout = proModeLayout;
        this.topContainer = topContainer;
        this.bottomContainer = bottomContainer;
        this.lowBatteryHint = lowBatteryHint;
        this.hintContainer = hintContainer;
        this.zoomContainer = zoomContainer;
        this.cameraContainer = cameraContainer;
        this.filterList = filterList;
        this.tabLayout = tabLayout;
        this.shortVideoLayout = shortVideoLayout;
        this.slowShutterLayout = slowShutterLayout;
        this.spaceOne = spaceOne;
        this.viewOne = viewOne;
        this.spaceTwo = spaceTwo;
        this.viewTwo = viewTwo;
        this.spaceThree = spaceThree;
        this.viewThree = viewThree;
        this.spaceFour = spaceFour;
        this.viewFour = viewFour;
        this.viewFive = viewFive;
        this.timeLapseLayout = timeLapseLayout;
        this.topBarMenu = topBarMenu;
        this.titleText = titleText;
        this.boldTextTwo = boldTextTwo;
        this.fontTextOne = fontTextOne;
        this.fontTextTwo = fontTextTwo;
        this.boldTextThree = boldTextThree;
        this.viewSix = viewSix;
        this.viewSeven = viewSeven;
        this.recordingHint = recordingHint;
        this.viewEight = viewEight;
        this.zoomBar = zoomBar;
    }

    /** Finds the screen's views in activity_main. */
    public static MainViewHolder bind(View root) {
        // Each lookup's type is inferred from the matching constructor parameter, so a view whose
        // class differs from that parameter throws ClassCastException here instead of later; the
        // ids run in the constructor's parameter order.
        MainViewHolder holder = new MainViewHolder((RelativeLayout) root,
                root.findViewById(R.id.main_ccd_layout),
                root.findViewById(R.id.main_constraint_layout),
                root.findViewById(R.id.main_card_view),
                root.findViewById(R.id.main_fast_burst_layout),
                root.findViewById(R.id.main_filter_menu_layout),
                root.findViewById(R.id.main_fuji_layout),
                root.findViewById(R.id.gallery),
                root.findViewById(R.id.home_btn_change),
                root.findViewById(R.id.home_btn_fold),
                root.findViewById(R.id.home_take_photo),
                root.findViewById(R.id.main_divider_view),
                root.findViewById(R.id.main_i_phone_layout),
                root.findViewById(R.id.main_flash_image),
                root.findViewById(R.id.main_grid_image),
                root.findViewById(R.id.main_timer_image),
                root.findViewById(R.id.main_level_image),
                root.findViewById(R.id.main_bottom_bar),
                root.findViewById(R.id.main_panorama_layout),
                root.findViewById(R.id.main_mode_container),
                root.findViewById(R.id.main_mode_image),
                root.findViewById(R.id.main_pro_mode_layout),
                root.findViewById(R.id.main_top_container),
                root.findViewById(R.id.main_bottom_container),
                root.findViewById(R.id.main_low_battery_hint),
                root.findViewById(R.id.main_hint_container),
                root.findViewById(R.id.main_zoom_container),
                root.findViewById(R.id.main_camera_container),
                root.findViewById(R.id.main_mode_list),
                root.findViewById(R.id.main_tab_layout),
                root.findViewById(R.id.main_short_video_layout),
                root.findViewById(R.id.main_slow_shutter_layout),
                root.findViewById(R.id.main_space_one),
                root.findViewById(R.id.main_view_one),
                root.findViewById(R.id.main_space_two),
                root.findViewById(R.id.main_view_two),
                root.findViewById(R.id.main_space_three),
                root.findViewById(R.id.main_view_three),
                root.findViewById(R.id.main_space_four),
                root.findViewById(R.id.main_view_four),
                root.findViewById(R.id.main_view_five),
                root.findViewById(R.id.main_time_lapse_layout),
                root.findViewById(R.id.main_top_bar_menu),
                root.findViewById(R.id.main_title_text),
                root.findViewById(R.id.main_bold_text_two),
                root.findViewById(R.id.main_font_text_one),
                root.findViewById(R.id.main_font_text_two),
                root.findViewById(R.id.main_bold_text_three),
                root.findViewById(R.id.main_text_one),
                root.findViewById(R.id.main_bold_text_four),
                root.findViewById(R.id.main_view_six),
                root.findViewById(R.id.main_view_seven),
                root.findViewById(R.id.main_recording_hint),
                root.findViewById(R.id.main_view_eight),
                root.findViewById(R.id.main_zoom_bar));
        // These assignments copy references, so topInfoView and timeLapseLayout name one view, and
        // a change made through either shows through both.
        holder.topInfoView = holder.timeLapseLayout;
        holder.videoTimeHint = holder.recordingHint;
        holder.lowBatteryView = holder.lowBatteryHint;
        // In this chained assignment topControls gets topBarMenu first and topBar then gets the
        // same reference, so the two fields are one view.
        holder.topBar = holder.topControls = holder.topBarMenu;
        // modeBar and modeControls both end up as modeContainer, a RelativeLayout held under the
        // wider View type.
        holder.modeBar = holder.modeControls = holder.modeContainer;
        // sideControls is the zoomBar view, held as a plain View.
        holder.sideControls = holder.zoomBar;
        // The shutter button is the view found at home_take_photo, which the constructor received
        // as overlayImage.
        holder.shutterButton = holder.overlayImage;
        // albumButton, galleryThumb, thumbnailView and avatarImage are four names for the one view
        // found at the gallery id.
        holder.albumButton = holder.galleryThumb = holder.thumbnailView = holder.avatarImage;
        // This looks up main_mode_list a second time under the same root and gets the view already
        // held in filterList, so modeList and filterList are the same view.
        holder.modeList = root.findViewById(R.id.main_mode_list);
        // The cast throws ClassCastException unless the view at main_bottom_container is a
        // CaptureBar; bottomLayout then reaches that same view with its updateModeViews and
        // updateCaptureButton methods.
        holder.bottomLayout = (CaptureBar) holder.bottomContainer;
        // This lookup and the ones below use ids the constructor does not take, so these views are
        // found only here; findViewById gives null for an id absent from the tree, and that null
        // stays in the field.
        holder.recordingMask = root.findViewById(R.id.main_recording_mask);
        holder.slowShutterProgress = root.findViewById(R.id.main_slow_shutter_progress);
        holder.shortVideoProgress = root.findViewById(R.id.main_short_video_progress);
        // One lookup feeds both shutterFlashView and takePhotoButton; the filter info, title,
        // description and image pairs below follow the same pattern.
        holder.shutterFlashView = holder.takePhotoButton = root.findViewById(R.id.main_shutter_flash_view);
        holder.filterInfoLayout = holder.filterInfo = root.findViewById(R.id.main_filter_info);
        // videoTimer, tipText and modeHintView are typed as TextView, so each id must name a
        // TextView or a subclass, or the assignment throws ClassCastException.
        holder.videoTimer = root.findViewById(R.id.main_video_timer);
        holder.tipText = root.findViewById(R.id.main_tip_text);
        holder.modeHintView = root.findViewById(R.id.main_mode_hint_view);
        holder.filterTitleText = holder.filterTitle = root.findViewById(R.id.main_filter_title);
        holder.filterDescText = holder.filterDesc = root.findViewById(R.id.main_filter_desc);
        holder.otherModeImage = root.findViewById(R.id.main_other_mode_image);
        holder.filterImage = holder.filterPreviewImage = root.findViewById(R.id.main_filter_image);
        // The nested ShutterView and CountView are the declared types here, so the layout has to
        // use those classes at these ids for the casts to pass.
        holder.shutterView = root.findViewById(R.id.main_shutter_view);
        holder.countView = root.findViewById(R.id.main_count_view);
        // Callers get a holder with its alias fields filled, unlike one made with the constructor
        // alone.
        return holder;
    }

    /** Covers the preview black for a moment when a picture is taken. */
    public static final class ShutterView extends View {
        /**
         * The (Context, AttributeSet) constructor is the one layout inflation calls, which lets
         * the view be declared in XML.
         */
        public ShutterView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        /**
         * Shows the view fully opaque, then fades it to transparent over 200 ms and hides it;
         * calling again during a fade restarts from full opacity.
         */
        public void playAnimation() {
            // Cancelling first stops a fade left over from an earlier call. Because a cancelled
            // animation skips its end action, that old action cannot hide the view during the new
            // fade.
            animate().cancel();
            // The reset is needed because the cancelled fade may have left alpha anywhere between
            // 0 and 1, say 0.4, and the new fade must start from 1.
            setAlpha(1f);
            setVisibility(VISIBLE);
            // The end action runs on normal completion only, 200 ms after the call if nothing
            // cancels the fade.
            animate().alpha(0f).setDuration(200).withEndAction(new Runnable() {
                @Override
                public void run() {
                    // INVISIBLE keeps the view's layout space, so hiding it does not shift its
                    // neighbours.
                    setVisibility(INVISIBLE);
                }
            });
        }
    }

    /** The count of frames taken so far in a time-lapse. */
    public static final class CountView extends TextView {
        /**
         * Inflation uses this constructor, as with ShutterView.
         */
        public CountView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        /** A total below 0 means an open-ended capture: only the count shows. */
        public void updateCount(int total, int count) {
            // The view becomes visible on every update; nothing in this class hides it again.
            setVisibility(VISIBLE);
            // For a total of 10 and a count of 3 the text is 3/10, and for a total of -1 and a
            // count of 7 it is 7. A total of 0 is not below 0, so a count of 3 shows 3/0.
            setText(total < 0 ? String.valueOf(count) : count + "/" + total);
        }
    }

    /** The bar around the shutter: it follows the mode (photo or video). */
    public static final class CaptureBar extends RelativeLayout {
        /**
         * The bar is also inflated from XML through this constructor; getContext then returns the
         * context it was inflated with, which both methods cast to MainActivity.
         */
        public CaptureBar(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        /**
         * Throws ClassCastException if the bar's context is not a MainActivity, for example a
         * wrapping context; otherwise it forwards the call with false and does nothing else.
         */
        public void updateModeViews() {
            ((MainActivity) getContext()).updateModeViews(false);
        }

        /**
         * Sets the shutter button's activated state to true when
         * FunctionModeHolder.INSTANCE.isVideoOrOther() returns true, and to false otherwise.
         */
        public void updateCaptureButton() {
            MainActivity activity = (MainActivity) getContext();
            // Reaches the button through the activity's binding field, so that field and its
            // shutterButton must be set before this runs, or it throws NullPointerException.
            activity.binding.shutterButton.setActivated(app.billing.FunctionMode.FunctionModeHolder.INSTANCE.isVideoOrOther());
        }
    }
}
