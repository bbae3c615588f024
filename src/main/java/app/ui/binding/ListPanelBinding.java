/*
 * Holds the views of a panel with an icon, a content area, a list layout, a RecyclerView and
 * several labels, all fixed once at construction.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.prilaren.zendavo.view.textview.AppUIBoldTextView;
import com.prilaren.zendavo.view.textview.AppUITextView;

public final class ListPanelBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * iconView is the fourth argument and follows ivClose, which has the same type and is not kept,
   * so swapping them binds the wrong image.
   */
  @NonNull
  public final ImageView iconView;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final LinearLayout listLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The text fields mix two types: titleText and valueText are plain text views, while labelOne to
   * labelThree are bold ones.
   */
  @NonNull
  public final AppUITextView titleText;

  @NonNull
  public final AppUIBoldTextView labelOne;

  @NonNull
  public final AppUITextView valueText;

  @NonNull
  public final AppUIBoldTextView labelTwo;

  @NonNull
  public final AppUIBoldTextView labelThree;

  public ListPanelBinding(@NonNull RelativeLayout rootView, @NonNull CardView cardView,
      @NonNull ImageView ivClose, @NonNull ImageView iconView,
      @NonNull LinearLayout titleLayout, @NonNull RelativeLayout contentLayout,
      @NonNull LinearLayout listLayout, @NonNull RecyclerView recyclerView,
      @NonNull AppUITextView titleText, @NonNull AppUIBoldTextView labelOne,
      @NonNull AppUITextView valueText, @NonNull AppUIBoldTextView labelTwo,
      @NonNull AppUIBoldTextView labelThree) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.contentLayout = contentLayout;
    this.listLayout = listLayout;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
    this.labelOne = labelOne;
    this.valueText = valueText;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
  }

}
