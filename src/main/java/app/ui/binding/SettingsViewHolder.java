/*
 * Holds the views of one layout as final fields, all assigned once in the constructor: three
 * SettingListLayouts, four SettingSizeLayouts, eighteen SettingItemViews, one
 * SettingBottomPopLayout, a CardView, an ImageView and four text views. Callers read the fields
 * directly; the class has no other methods, so no field changes after construction.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.prilaren.zendavo.setting.SettingItemView;
import com.prilaren.zendavo.setting.layout.SettingBottomPopLayout;
import com.prilaren.zendavo.setting.layout.SettingListLayout;
import com.prilaren.zendavo.setting.layout.SettingSizeLayout;
import com.prilaren.zendavo.view.textview.AppUIBoldTextView;
import com.prilaren.zendavo.view.textview.AppUITextView;

public final class SettingsViewHolder {
    /**
     * topList, bottomList and listLayout are all SettingListLayouts. topList comes first and
     * listLayout last in the constructor, with every other view between them.
     */
    public final SettingListLayout topList;
    /**
     * sizeOne and sizeTwo come before cardContainer in the arguments, and sizeThree and sizeFour
     * come after it, so the card splits the four size layouts into two pairs.
     */
    public final SettingSizeLayout sizeOne;
    public final SettingSizeLayout sizeTwo;
    public final CardView cardContainer;
    public final SettingSizeLayout sizeThree;
    public final SettingSizeLayout sizeFour;
    public final SettingListLayout bottomList;
    public final ImageView arrowImage;
    /**
     * itemOne to itemSix come before bottomPop in the argument list and itemSeven to itemEighteen
     * come after it; the field order matches.
     */
    public final SettingItemView itemOne;
    public final SettingItemView itemTwo;
    public final SettingItemView itemThree;
    public final SettingItemView itemFour;
    public final SettingItemView itemFive;
    public final SettingItemView itemSix;
    public final SettingBottomPopLayout bottomPop;
    public final SettingItemView itemSeven;
    public final SettingItemView itemEight;
    public final SettingItemView itemNine;
    public final SettingItemView itemTen;
    public final SettingItemView itemEleven;
    public final SettingItemView itemTwelve;
    public final SettingItemView itemThirteen;
    public final SettingItemView itemFourteen;
    public final SettingItemView itemFifteen;
    public final SettingItemView itemSixteen;
    public final SettingItemView itemSeventeen;
    public final SettingItemView itemEighteen;
    /**
     * titleText and subtitleText share one bold type and bodyText and captionText share another,
     * so each pair can be swapped unnoticed.
     */
    public final AppUIBoldTextView titleText;
    public final AppUIBoldTextView subtitleText;
    public final AppUITextView bodyText;
    public final AppUITextView captionText;
    public final SettingListLayout listLayout;

    /**
     * Thirty-two arguments are stored here, eighteen of them SettingItemViews in one run broken
     * only by bottomPop. The compiler treats views of equal type as interchangeable, so a shifted
     * or swapped argument binds the wrong view with no error, and callers must follow this exact
     * order.
     */
    public SettingsViewHolder(@NonNull RelativeLayout rootView, @NonNull SettingListLayout topList, @NonNull SettingSizeLayout sizeOne, @NonNull SettingSizeLayout sizeTwo, @NonNull CardView cardContainer, @NonNull SettingSizeLayout sizeThree, @NonNull SettingSizeLayout sizeFour, @NonNull SettingListLayout bottomList, @NonNull ImageView arrowImage, @NonNull SettingItemView itemOne, @NonNull SettingItemView itemTwo, @NonNull SettingItemView itemThree, @NonNull SettingItemView itemFour, @NonNull SettingItemView itemFive, @NonNull SettingItemView itemSix, @NonNull SettingBottomPopLayout bottomPop, @NonNull SettingItemView itemSeven, @NonNull SettingItemView itemEight, @NonNull SettingItemView itemNine, @NonNull SettingItemView itemTen, @NonNull SettingItemView itemEleven, @NonNull SettingItemView itemTwelve, @NonNull SettingItemView itemThirteen, @NonNull SettingItemView itemFourteen, @NonNull SettingItemView itemFifteen, @NonNull SettingItemView itemSixteen, @NonNull SettingItemView itemSeventeen, @NonNull SettingItemView itemEighteen, @NonNull AppUIBoldTextView titleText, @NonNull AppUIBoldTextView subtitleText, @NonNull AppUITextView bodyText, @NonNull AppUITextView captionText, @NonNull SettingListLayout listLayout) {
        this.topList = topList;
        this.sizeOne = sizeOne;
        this.sizeTwo = sizeTwo;
        this.cardContainer = cardContainer;
        this.sizeThree = sizeThree;
        this.sizeFour = sizeFour;
        this.bottomList = bottomList;
        this.arrowImage = arrowImage;
        this.itemOne = itemOne;
        this.itemTwo = itemTwo;
        this.itemThree = itemThree;
        this.itemFour = itemFour;
        this.itemFive = itemFive;
        this.itemSix = itemSix;
        this.bottomPop = bottomPop;
        this.itemSeven = itemSeven;
        this.itemEight = itemEight;
        this.itemNine = itemNine;
        this.itemTen = itemTen;
        this.itemEleven = itemEleven;
        this.itemTwelve = itemTwelve;
        this.itemThirteen = itemThirteen;
        this.itemFourteen = itemFourteen;
        this.itemFifteen = itemFifteen;
        this.itemSixteen = itemSixteen;
        this.itemSeventeen = itemSeventeen;
        this.itemEighteen = itemEighteen;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.bodyText = bodyText;
        this.captionText = captionText;
        this.listLayout = listLayout;
    }

}
