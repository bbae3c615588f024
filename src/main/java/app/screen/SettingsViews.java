/*
 * Gathers the settings screen's views into one holder of public final fields, filled once by the
 * constructor and never changed afterwards. The constructor only copies references. It looks
 * nothing up, checks nothing for null and wires no listeners, so a null argument stays null in its
 * field.
 */
package app.screen;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.prilaren.zendavo.setting.SettingItemView;
import com.prilaren.zendavo.setting.layout.SettingBottomPopLayout;
import com.prilaren.zendavo.setting.layout.SettingListLayout;
import com.prilaren.zendavo.setting.layout.SettingSizeLayout;
import com.prilaren.zendavo.view.textview.AppUIBoldTextView;
import com.prilaren.zendavo.view.textview.AppUITextView;

/**
 * Holds the views of the settings screen.
 */
public final class SettingsViews {

    public final ImageView helpIcon;
    public final ImageView backIcon;
    public final LinearLayout contentLayout;
    public final RelativeLayout bottomPanel;
    public final AppUIBoldTextView titleText;
    public final AppUIBoldTextView subtitleText;
    public final AppUITextView valueText;
    public final AppUITextView valueSubText;
    /**
     * Three SettingListLayout and four SettingSizeLayout fields share types, so the compiler can't
     * tell them apart. Which one lands in each field depends only on argument position.
     */
    public final SettingListLayout listLayout;
    public final SettingSizeLayout photoSizeLayout;
    public final SettingSizeLayout videoSizeLayout;
    public final CardView cardView;
    public final SettingSizeLayout previewSizeLayout;
    public final SettingSizeLayout burstSizeLayout;
    public final SettingListLayout formatListLayout;
    public final RelativeLayout popPanel;
    public final SettingListLayout lastListLayout;
    public final SettingBottomPopLayout bottomPopLayout;

    /**
     * Twenty-four SettingItemView fields follow, all of one type: twelve named items, itemFps, and
     * itemExtra1 to itemExtra11. A caller that shifts one of these arguments moves every later
     * item into the wrong field without a compile error.
     */
    public final SettingItemView itemGrid;
    public final SettingItemView itemGridLine;
    public final SettingItemView itemFlash;
    public final SettingItemView itemTimer;
    public final SettingItemView itemHdr;
    public final SettingItemView itemFormat;
    public final SettingItemView itemLocation;
    public final SettingItemView itemSound;
    public final SettingItemView itemWatermark;
    public final SettingItemView itemFocus;
    public final SettingItemView itemVolume;
    public final SettingItemView itemAntiShake;
    public final SettingItemView itemFps;
    /**
     * The extra items are told apart only by their number; nothing in this class attaches a
     * meaning to each number.
     */
    public final SettingItemView itemExtra1;
    public final SettingItemView itemExtra2;
    public final SettingItemView itemExtra3;
    public final SettingItemView itemExtra4;
    public final SettingItemView itemExtra5;
    public final SettingItemView itemExtra6;
    public final SettingItemView itemExtra7;
    public final SettingItemView itemExtra8;
    public final SettingItemView itemExtra9;
    public final SettingItemView itemExtra10;
    public final SettingItemView itemExtra11;

    // rootLayout is accepted but not kept.
    public SettingsViews(
            RelativeLayout rootLayout,
            SettingListLayout listLayout,
            SettingSizeLayout photoSizeLayout,
            SettingSizeLayout videoSizeLayout,
            CardView cardView,
            SettingSizeLayout previewSizeLayout,
            SettingSizeLayout burstSizeLayout,
            SettingListLayout formatListLayout,
            ImageView helpIcon,
            ImageView backIcon,
            LinearLayout contentLayout,
            SettingItemView itemGrid,
            SettingItemView itemGridLine,
            SettingItemView itemFlash,
            SettingItemView itemTimer,
            SettingItemView itemHdr,
            SettingItemView itemFormat,
            SettingItemView itemLocation,
            SettingItemView itemSound,
            SettingItemView itemWatermark,
            SettingItemView itemFocus,
            SettingItemView itemVolume,
            SettingItemView itemAntiShake,
            RelativeLayout bottomPanel,
            SettingBottomPopLayout bottomPopLayout,
            RelativeLayout popPanel,
            SettingItemView itemFps,
            SettingItemView itemExtra1,
            SettingItemView itemExtra2,
            SettingItemView itemExtra3,
            SettingItemView itemExtra4,
            SettingItemView itemExtra5,
            SettingItemView itemExtra6,
            SettingItemView itemExtra7,
            SettingItemView itemExtra8,
            SettingItemView itemExtra9,
            SettingItemView itemExtra10,
            SettingItemView itemExtra11,
            AppUIBoldTextView titleText,
            AppUIBoldTextView subtitleText,
            AppUITextView valueText,
            AppUITextView valueSubText,
            SettingListLayout lastListLayout) {
        // Every field is final, so each needs exactly one assignment in this constructor. The
        // assignments run in parameter order, not declaration order, which makes no difference
        // because each is an independent copy.
        this.listLayout = listLayout;
        this.photoSizeLayout = photoSizeLayout;
        this.videoSizeLayout = videoSizeLayout;
        this.cardView = cardView;
        this.previewSizeLayout = previewSizeLayout;
        this.burstSizeLayout = burstSizeLayout;
        this.formatListLayout = formatListLayout;
        this.helpIcon = helpIcon;
        this.backIcon = backIcon;
        this.contentLayout = contentLayout;
        this.itemGrid = itemGrid;
        this.itemGridLine = itemGridLine;
        this.itemFlash = itemFlash;
        this.itemTimer = itemTimer;
        this.itemHdr = itemHdr;
        this.itemFormat = itemFormat;
        this.itemLocation = itemLocation;
        this.itemSound = itemSound;
        this.itemWatermark = itemWatermark;
        this.itemFocus = itemFocus;
        this.itemVolume = itemVolume;
        this.itemAntiShake = itemAntiShake;
        this.bottomPanel = bottomPanel;
        this.bottomPopLayout = bottomPopLayout;
        this.popPanel = popPanel;
        this.itemFps = itemFps;
        this.itemExtra1 = itemExtra1;
        this.itemExtra2 = itemExtra2;
        this.itemExtra3 = itemExtra3;
        this.itemExtra4 = itemExtra4;
        this.itemExtra5 = itemExtra5;
        this.itemExtra6 = itemExtra6;
        this.itemExtra7 = itemExtra7;
        this.itemExtra8 = itemExtra8;
        this.itemExtra9 = itemExtra9;
        this.itemExtra10 = itemExtra10;
        this.itemExtra11 = itemExtra11;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.valueSubText = valueSubText;
        // lastListLayout must be passed after the four text views, as argument 43 when counting
        // rootLayout as 1, itemGrid as 12, itemFps as 27 and titleText as 39.
        this.lastListLayout = lastListLayout;
    }
}
