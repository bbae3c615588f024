/*
 * Holds the views of a settings panel: a card, two images, eight setting item views, four
 * containers, and value, title and hint texts. All are passed once to the constructor and read
 * through public final fields.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.prilaren.zendavo.setting.SettingItemView;
import com.prilaren.zendavo.view.textview.AppUIBoldTextView;
import com.prilaren.zendavo.view.textview.AppUITextView;

public final class SettingsPanelBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final ImageView thumbnailImage;

  /**
   * The eight SettingItemView fields share one type, so only argument position tells grid, ratio,
   * flash, timer, exposure, focus, white balance and ISO apart.
   */
  @NonNull
  public final SettingItemView gridSetting;

  @NonNull
  public final SettingItemView ratioSetting;

  @NonNull
  public final SettingItemView flashSetting;

  @NonNull
  public final SettingItemView timerSetting;

  /**
   * containerOne to containerFour are four of the many LinearLayout arguments; the other
   * LinearLayout arguments are not stored.
   */
  @NonNull
  public final LinearLayout containerOne;

  @NonNull
  public final LinearLayout containerTwo;

  @NonNull
  public final SettingItemView exposureSetting;

  @NonNull
  public final LinearLayout containerThree;

  @NonNull
  public final LinearLayout containerFour;

  @NonNull
  public final SettingItemView focusSetting;

  @NonNull
  public final SettingItemView whiteBalanceSetting;

  @NonNull
  public final SettingItemView isoSetting;

  /**
   * valueOne and valueTwo are kept, but valueThree, the next argument, is not.
   */
  @NonNull
  public final AppUITextView valueOne;

  @NonNull
  public final AppUITextView valueTwo;

  @NonNull
  public final AppUIBoldTextView titleOne;

  @NonNull
  public final AppUIBoldTextView titleTwo;

  /**
   * hintOne to hintFour are plain text views while titleOne and titleTwo are bold, so a view of
   * the other type will not compile in those slots.
   */
  @NonNull
  public final AppUITextView hintOne;

  @NonNull
  public final AppUITextView hintTwo;

  @NonNull
  public final AppUITextView hintThree;

  @NonNull
  public final AppUITextView hintFour;

  /**
   * Parameter order differs from field order. exposureSetting comes after lyIso, and focusSetting,
   * whiteBalanceSetting and isoSetting come after layWhiteBalanceRoot, so writing a call in field
   * order would bind the wrong views. iconImage, every ly and lay layout, wbSelector and
   * valueThree are accepted but not stored.
   */
  public SettingsPanelBinding(@NonNull RelativeLayout rootView, @NonNull CardView cardView,
      @NonNull ImageView previewImage, @NonNull ImageView thumbnailImage,
      @NonNull ImageView iconImage,
      @NonNull LinearLayout lyPreview, @NonNull SettingItemView gridSetting,
      @NonNull SettingItemView ratioSetting, @NonNull LinearLayout lySettings,
      @NonNull SettingItemView flashSetting, @NonNull SettingItemView timerSetting,
      @NonNull LinearLayout layCamera, @NonNull LinearLayout containerOne,
      @NonNull LinearLayout containerTwo, @NonNull LinearLayout lyExposure,
      @NonNull LinearLayout layExposureRoot, @NonNull LinearLayout lyFocus,
      @NonNull LinearLayout layFocusRoot, @NonNull LinearLayout lyIso,
      @NonNull SettingItemView exposureSetting, @NonNull LinearLayout containerThree,
      @NonNull LinearLayout lyWhiteBalance, @NonNull LinearLayout containerFour,
      @NonNull RelativeLayout wbSelector, @NonNull RelativeLayout layWhiteBalanceRoot,
      @NonNull SettingItemView focusSetting, @NonNull SettingItemView whiteBalanceSetting,
      @NonNull SettingItemView isoSetting, @NonNull AppUITextView valueOne,
      @NonNull AppUITextView valueTwo, @NonNull AppUITextView valueThree,
      @NonNull AppUIBoldTextView titleOne, @NonNull AppUIBoldTextView titleTwo,
      @NonNull AppUITextView hintOne, @NonNull AppUITextView hintTwo,
      @NonNull AppUITextView hintThree, @NonNull AppUITextView hintFour) {
    // Each of the 24 final fields gets exactly one assignment, and leaving any out is a compile
    // error.
    this.rootView = rootView;
    this.cardView = cardView;
    this.previewImage = previewImage;
    this.thumbnailImage = thumbnailImage;
    this.gridSetting = gridSetting;
    this.ratioSetting = ratioSetting;
    this.flashSetting = flashSetting;
    this.timerSetting = timerSetting;
    this.containerOne = containerOne;
    this.containerTwo = containerTwo;
    this.exposureSetting = exposureSetting;
    this.containerThree = containerThree;
    this.containerFour = containerFour;
    this.focusSetting = focusSetting;
    this.whiteBalanceSetting = whiteBalanceSetting;
    this.isoSetting = isoSetting;
    this.valueOne = valueOne;
    this.valueTwo = valueTwo;
    this.titleOne = titleOne;
    this.titleTwo = titleTwo;
    this.hintOne = hintOne;
    this.hintTwo = hintTwo;
    this.hintThree = hintThree;
    this.hintFour = hintFour;
  }
}
