/*
 * Holds a root layout, three panels, an icon and two bold labels, each set once at construction.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.prilaren.zendavo.view.textview.AppUIBoldTextView;

public final class GridBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout panelOne;

  @NonNull
  public final RelativeLayout panelTwo;

  @NonNull
  public final RelativeLayout panelThree;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final AppUIBoldTextView labelOne;

  @NonNull
  public final AppUIBoldTextView labelTwo;

  /**
   * Four bold text views are passed in: titleText and subtitleText are not stored, while labelOne
   * and labelTwo are. All four share one type, so only argument position tells them apart.
   */
  public GridBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout panelOne,
      @NonNull RelativeLayout panelTwo, @NonNull RelativeLayout panelThree,
      @NonNull AppUIBoldTextView titleText, @NonNull AppUIBoldTextView subtitleText,
      @NonNull ImageView iconView, @NonNull AppUIBoldTextView labelOne,
      @NonNull AppUIBoldTextView labelTwo) {
    this.rootView = rootView;
    this.panelOne = panelOne;
    this.panelTwo = panelTwo;
    this.panelThree = panelThree;
    this.iconView = iconView;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
  }
}
