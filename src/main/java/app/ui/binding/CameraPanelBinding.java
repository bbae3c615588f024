/*
 * Holds direct references to the views of a camera screen in one immutable object. It covers the
 * preview and side panels, the bottom bar icons, a mode picker, a zoom bar, text labels, and the
 * layouts for burst, pro, short-video, slow-shutter and time-lapse modes. A caller looks every
 * view up once and passes them all to the constructor in its fixed order. After that, each view is
 * read through a public final field instead of a fresh lookup. The constructor receives more views
 * than it keeps: only those with a field of the same name are stored.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.prilaren.zendavo.function.shortvideo.ShortVideoLayout;
import com.prilaren.zendavo.function.slow.SlowShutterLayout;
import com.prilaren.zendavo.function.timelapse.TimeLapsLayout;
import com.prilaren.zendavo.promode.ProModeLayout;
import com.prilaren.zendavo.ui.FastBurstLayout;
import com.prilaren.zendavo.view.FilterMenuLayout;
import com.prilaren.zendavo.view.HorizontalUpRecyclerView;
import com.prilaren.zendavo.view.ZoomBarLayout;
import com.prilaren.zendavo.view.textview.AppUIBoldTextView;
import com.prilaren.zendavo.view.textview.AppUITextView;
import com.prilaren.zendavo.view.textview.FontTextView;
import com.prilaren.zendavo.view.top.TopBarMenuLayout;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * The class has no methods besides the constructor, so it carries no behaviour. It is a typed
 * record of views, and whatever shows, hides or fills them lives with the code that holds the
 * instance.
 */
public final class CameraPanelBinding {
  /**
   * Stored from the first constructor argument. Like every field here it is final, so one instance
   * always refers to the same view objects, and binding a new view tree needs a new instance.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final FastBurstLayout fastBurstLayout;

  @NonNull
  public final FilterMenuLayout filterMenu;

  @NonNull
  public final RoundedImageView roundedImage;

  @NonNull
  public final ImageView flashIcon;

  @NonNull
  public final ImageView modeIcon;

  @NonNull
  public final ImageView settingsIcon;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView shutterIcon;

  @NonNull
  public final ImageView switchIcon;

  @NonNull
  public final ImageView galleryIcon;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final RelativeLayout previewContainer;

  @NonNull
  public final ImageView moreIcon;

  @NonNull
  public final ProModeLayout proModeLayout;

  @NonNull
  public final RelativeLayout leftPanel;

  @NonNull
  public final RelativeLayout rightPanel;

  @NonNull
  public final RelativeLayout topPanel;

  @NonNull
  public final RelativeLayout bottomPanel;

  @NonNull
  public final RelativeLayout overlayPanel;

  @NonNull
  public final HorizontalUpRecyclerView modeRecycler;

  @NonNull
  public final ShortVideoLayout shortVideoLayout;

  @NonNull
  public final SlowShutterLayout slowShutterLayout;

  /**
   * The four Space fields are android.widget.Space views, which take up layout room but draw
   * nothing.
   */
  @NonNull
  public final Space spaceTop;

  @NonNull
  public final Space spaceBottom;

  @NonNull
  public final Space spaceLeft;

  @NonNull
  public final Space spaceRight;

  @NonNull
  public final TimeLapsLayout timeLapseLayout;

  @NonNull
  public final TopBarMenuLayout topBarMenu;

  /**
   * Five of the text fields use the bold text view type, fontLabel and fontValue use FontTextView,
   * and hintText uses the plain type. A replacement view must match the declared type or the
   * constructor call will not compile.
   */
  @NonNull
  public final AppUIBoldTextView titleText;

  @NonNull
  public final AppUIBoldTextView subtitleText;

  @NonNull
  public final FontTextView fontLabel;

  @NonNull
  public final FontTextView fontValue;

  @NonNull
  public final AppUIBoldTextView valueText;

  @NonNull
  public final AppUITextView hintText;

  @NonNull
  public final AppUIBoldTextView labelText;

  @NonNull
  public final AppUIBoldTextView countText;

  @NonNull
  public final View indicator;

  @NonNull
  public final RelativeLayout zoomContainer;

  @NonNull
  public final View separator;

  @NonNull
  public final ZoomBarLayout zoomBar;

  public CameraPanelBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull CardView cardView,
      @NonNull FastBurstLayout fastBurstLayout, @NonNull FilterMenuLayout filterMenu,
      @NonNull RoundedImageView roundedImage, @NonNull ImageView flashIcon,
      @NonNull ImageView modeIcon, @NonNull ImageView settingsIcon, @NonNull View divider,
      @NonNull ImageView shutterIcon, @NonNull ImageView switchIcon, @NonNull ImageView galleryIcon,
      @NonNull LinearLayout bottomBar, @NonNull RelativeLayout previewContainer,
      @NonNull ImageView moreIcon, @NonNull ProModeLayout proModeLayout,
      @NonNull RelativeLayout leftPanel, @NonNull RelativeLayout rightPanel,
      @NonNull RelativeLayout extraPanel, @NonNull ConstraintLayout innerLayout,
      @NonNull RelativeLayout topPanel, @NonNull RelativeLayout bottomPanel,
      @NonNull RelativeLayout overlayPanel, @NonNull HorizontalUpRecyclerView modeRecycler,
      @NonNull ShortVideoLayout shortVideoLayout, @NonNull SlowShutterLayout slowShutterLayout,
      @NonNull Space spaceTop, @NonNull View dividerOne, @NonNull Space spaceBottom,
      @NonNull View dividerTwo, @NonNull Space spaceLeft, @NonNull View dividerThree,
      @NonNull Space spaceRight, @NonNull View dividerFour, @NonNull View dividerFive,
      @NonNull TimeLapsLayout timeLapseLayout,
      @NonNull TopBarMenuLayout topBarMenu, @NonNull AppUIBoldTextView titleText,
      @NonNull AppUIBoldTextView subtitleText, @NonNull FontTextView fontLabel,
      @NonNull FontTextView fontValue, @NonNull AppUIBoldTextView valueText,
      @NonNull AppUITextView hintText, @NonNull AppUIBoldTextView labelText,
      @NonNull AppUIBoldTextView countText, @NonNull View indicator,
      @NonNull RelativeLayout zoomContainer, @NonNull View separator,
      @NonNull ZoomBarLayout zoomBar) {
    // Each final field must be assigned exactly once before the constructor returns. Deleting any
    // of these lines, or adding a field without an assignment, stops compilation.
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.cardView = cardView;
    this.fastBurstLayout = fastBurstLayout;
    this.filterMenu = filterMenu;
    this.roundedImage = roundedImage;
    this.flashIcon = flashIcon;
    this.modeIcon = modeIcon;
    this.settingsIcon = settingsIcon;
    this.divider = divider;
    this.shutterIcon = shutterIcon;
    this.switchIcon = switchIcon;
    this.galleryIcon = galleryIcon;
    this.bottomBar = bottomBar;
    this.previewContainer = previewContainer;
    this.moreIcon = moreIcon;
    this.proModeLayout = proModeLayout;
    this.leftPanel = leftPanel;
    // extraPanel and innerLayout sit between rightPanel and topPanel in the parameter list but are
    // not stored.
    this.rightPanel = rightPanel;
    this.topPanel = topPanel;
    this.bottomPanel = bottomPanel;
    this.overlayPanel = overlayPanel;
    this.modeRecycler = modeRecycler;
    this.shortVideoLayout = shortVideoLayout;
    this.slowShutterLayout = slowShutterLayout;
    // dividerOne to dividerThree sit between the spaces in the parameter list and are skipped
    // here, as are dividerFour and dividerFive before timeLapseLayout; only divider and separator
    // are kept among the plain View separators.
    this.spaceTop = spaceTop;
    this.spaceBottom = spaceBottom;
    this.spaceLeft = spaceLeft;
    this.spaceRight = spaceRight;
    this.timeLapseLayout = timeLapseLayout;
    this.topBarMenu = topBarMenu;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.fontLabel = fontLabel;
    this.fontValue = fontValue;
    this.valueText = valueText;
    this.hintText = hintText;
    this.labelText = labelText;
    this.countText = countText;
    this.indicator = indicator;
    this.zoomContainer = zoomContainer;
    this.separator = separator;
    this.zoomBar = zoomBar;
  }
}
