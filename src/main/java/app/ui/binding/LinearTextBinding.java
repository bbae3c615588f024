/*
 * Keeps a linear root, an icon, and a title and subtitle text.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.prilaren.zendavo.view.textview.AppUITextView;

public final class LinearTextBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final AppUITextView titleText;

  @NonNull
  public final AppUITextView subtitleText;

  /**
   * arrowView, the three row layouts and contentLayout are not stored. iconView must come before
   * arrowView, since both are ImageViews, and titleText before subtitleText.
   */
  public LinearTextBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconView,
      @NonNull ImageView arrowView, @NonNull LinearLayout firstRow,
      @NonNull LinearLayout secondRow, @NonNull LinearLayout thirdRow,
      @NonNull RelativeLayout contentLayout,
      @NonNull AppUITextView titleText, @NonNull AppUITextView subtitleText) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }
}
