/*
 * Keeps references to the views of a pro-mode menu: a header, a content area, two item lists, two
 * menu items and a rounded view.
 */
package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.prilaren.zendavo.promode.ProModeMenuItemView;
import com.prilaren.zendavo.view.RadiusView;
import com.prilaren.zendavo.view.recycler.NoItemAnimationRecyclerView;

public final class ProModeMenuBinding {
  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final NoItemAnimationRecyclerView firstRecycler;

  @NonNull
  public final NoItemAnimationRecyclerView secondRecycler;

  @NonNull
  public final ProModeMenuItemView firstMenuItem;

  @NonNull
  public final ProModeMenuItemView secondMenuItem;

  @NonNull
  public final RadiusView radiusView;

  /**
   * rootView is accepted but not stored, so the binding exposes no root, and headerLayout and
   * contentLayout are its only layout fields. The paired recyclers and menu items share types, so
   * swapping them compiles but crosses the fields.
   */
  public ProModeMenuBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout headerLayout,
      @NonNull RelativeLayout contentLayout, @NonNull NoItemAnimationRecyclerView firstRecycler,
      @NonNull NoItemAnimationRecyclerView secondRecycler,
      @NonNull ProModeMenuItemView firstMenuItem, @NonNull ProModeMenuItemView secondMenuItem,
      @NonNull RadiusView radiusView) {
    this.headerLayout = headerLayout;
    this.contentLayout = contentLayout;
    this.firstRecycler = firstRecycler;
    this.secondRecycler = secondRecycler;
    this.firstMenuItem = firstMenuItem;
    this.secondMenuItem = secondMenuItem;
    this.radiusView = radiusView;
  }
}
