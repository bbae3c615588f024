/*
 * Keeps references to a root layout, three panels and one icon.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

public final class FourPanelBinding {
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

  /**
   * Three ImageViews arrive in a row, ivHd, ivOri and then iconView, and only the last is stored.
   * Passing them in another order compiles but binds the wrong image to iconView.
   */
  public FourPanelBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout panelOne,
      @NonNull RelativeLayout panelTwo, @NonNull RelativeLayout panelThree,
      @NonNull ImageView ivHd, @NonNull ImageView ivOri, @NonNull ImageView iconView) {
    this.rootView = rootView;
    this.panelOne = panelOne;
    this.panelTwo = panelTwo;
    this.panelThree = panelThree;
    this.iconView = iconView;
  }
}
