/*
 * Keeps references to a menu built from two cards, two item lists, two pro-mode menu items, a
 * rounded view, four text labels and a divider, all handed in once through the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.prilaren.zendavo.promode.ProModeMenuItemView;
import com.prilaren.zendavo.view.RadiusView;
import com.prilaren.zendavo.view.recycler.NoItemAnimationRecyclerView;
import com.prilaren.zendavo.view.textview.AppUITextView;

public final class CardMenuBinding {
  @NonNull
  public final CardView firstCard;

  @NonNull
  public final CardView secondCard;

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

  @NonNull
  public final AppUITextView labelOne;

  @NonNull
  public final AppUITextView labelTwo;

  @NonNull
  public final AppUITextView labelThree;

  @NonNull
  public final AppUITextView labelFour;

  @NonNull
  public final View divider;

  /**
   * rootView, iconView and tabLayout are accepted but have no field, so the binding gives no
   * access to its own root and callers that need it must keep it themselves. The two recyclers,
   * and likewise the two menu items, share a type, so their argument order alone decides which
   * field gets which view.
   */
  public CardMenuBinding(@NonNull RelativeLayout rootView, @NonNull CardView firstCard,
      @NonNull CardView secondCard, @NonNull ImageView iconView, @NonNull LinearLayout tabLayout,
      @NonNull RelativeLayout contentLayout, @NonNull NoItemAnimationRecyclerView firstRecycler,
      @NonNull NoItemAnimationRecyclerView secondRecycler,
      @NonNull ProModeMenuItemView firstMenuItem, @NonNull ProModeMenuItemView secondMenuItem,
      @NonNull RadiusView radiusView, @NonNull AppUITextView labelOne,
      @NonNull AppUITextView labelTwo, @NonNull AppUITextView labelThree,
      @NonNull AppUITextView labelFour, @NonNull View divider) {
    // Field order here does not matter, but each final field must be assigned once or the class
    // will not compile.
    this.firstCard = firstCard;
    this.secondCard = secondCard;
    this.contentLayout = contentLayout;
    this.firstRecycler = firstRecycler;
    this.secondRecycler = secondRecycler;
    this.firstMenuItem = firstMenuItem;
    this.secondMenuItem = secondMenuItem;
    this.radiusView = radiusView;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.divider = divider;
  }
}
