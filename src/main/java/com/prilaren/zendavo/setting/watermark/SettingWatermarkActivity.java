/*
 * Builds the watermark settings screen: it inflates one layout, checks that each required child
 * view exists, and wraps them in a `ScreenUtil` holder. It then attaches a click handler to each
 * setting row and fills the rows from stored preferences. `onCreate` must finish building
 * `viewBinding` before `setupListeners`, `initData` or `refreshWatermarkDesc` run, since each of
 * them dereferences that field.
 */
package com.prilaren.zendavo.setting.watermark;

import options.ItemSource;

import app.clicks.BaseCameraActivity;
import app.clicks.ClickActionListener;
import app.clicks.MultiActionClickListener;
import app.clicks.MultiClickListener;
import app.clicks.SecondaryClickListener;
import app.clicks.SwitchClickListener;
import app.clicks.ViewClickListener;
import app.clicks.ActionClickListener;

import album.ui.ViewClickDispatcher;

import binding.ScreenUtil;

import app.data.Request2;

import androidx.viewbinding.ViewBindings;

import app.analytics.ViewUtils;

import app.core.AppContext;

import app.camera.watermark.WatermarkPrefs;

import app.billing.CameraSettings;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.prilaren.zendavo.R;
import com.prilaren.zendavo.ad.BannerAdView;
import com.prilaren.zendavo.setting.SettingItemView;
import com.prilaren.zendavo.setting.layout.SettingBottomPopLayout;
import com.prilaren.zendavo.setting.layout.SettingBottomSeekbarLayout;

import java.util.List;

public class SettingWatermarkActivity extends BaseCameraActivity {
    /**
     * Assigned 0 in the static block below.
     */
    public static final int RESULT_ITEM_CLICK;
    static {
        int flag = 0;
        RESULT_ITEM_CLICK = flag;
    }

    /**
     * Set once in `onCreate`, and only after every required view has been found.
     */
    public ScreenUtil viewBinding;

    @Override
    public final String getBannerTag() {
        // Fixed tag string returned for this screen.
        return "设置子页";
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated with no parent and no attach, so the root is added to the window only by
        // `setContentView` below.
        View inflate = getLayoutInflater().inflate(R.layout.activity_setting_watermark, null, false);
        // `id` always holds the ID being looked up, so when the nested checks fall through, it
        // names the first view that was missing.
        int id = R.id.ad_banner;
        BannerAdView adBanner = (BannerAdView) ViewBindings.findChildViewById(inflate, id);
        if (adBanner != null) {
            id = R.id.iv_back;
            ImageView ivBack = (ImageView) ViewBindings.findChildViewById(inflate, id);
            if (ivBack != null) {
                id = R.id.rl_content;
                LinearLayout rlContent = (LinearLayout) ViewBindings.findChildViewById(inflate, id);
                if (rlContent != null) {
                    id = R.id.rl_title;
                    RelativeLayout rlTitle = (RelativeLayout) ViewBindings.findChildViewById(inflate, id);
                    if (rlTitle != null) {
                        id = R.id.setting_bottom_pop_layout;
                        SettingBottomPopLayout settingBottomPopLayout = (SettingBottomPopLayout) ViewBindings.findChildViewById(inflate, id);
                        if (settingBottomPopLayout != null) {
                            id = R.id.setting_bottom_seekbar_layout;
                            SettingBottomSeekbarLayout settingBottomSeekbarLayout = (SettingBottomSeekbarLayout) ViewBindings.findChildViewById(inflate, id);
                            if (settingBottomSeekbarLayout != null) {
                                id = R.id.siv_add_watermark_date;
                                SettingItemView sivAddWatermarkDate = (SettingItemView) ViewBindings.findChildViewById(inflate, id);
                                if (sivAddWatermarkDate != null) {
                                    id = R.id.siv_add_watermark_time;
                                    SettingItemView sivAddWatermarkTime = (SettingItemView) ViewBindings.findChildViewById(inflate, id);
                                    if (sivAddWatermarkTime != null) {
                                        id = R.id.siv_gps_style;
                                        SettingItemView sivGpsStyle = (SettingItemView) ViewBindings.findChildViewById(inflate, id);
                                        if (sivGpsStyle != null) {
                                            id = R.id.siv_watermark_color;
                                            SettingItemView sivWatermarkColor = (SettingItemView) ViewBindings.findChildViewById(inflate, id);
                                            if (sivWatermarkColor != null) {
                                                id = R.id.siv_watermark_custom;
                                                SettingItemView sivWatermarkCustom = (SettingItemView) ViewBindings.findChildViewById(inflate, id);
                                                if (sivWatermarkCustom != null) {
                                                    id = R.id.siv_watermark_size;
                                                    SettingItemView sivWatermarkSize = (SettingItemView) ViewBindings.findChildViewById(inflate, id);
                                                    if (sivWatermarkSize != null) {
                                                        id = R.id.siv_watermark_switch;
                                                        SettingItemView sivWatermarkSwitch = (SettingItemView) ViewBindings.findChildViewById(inflate, id);
                                                        if (sivWatermarkSwitch != null) {
                                                            id = R.id.split_add_watermark;
                                                            View splitAddWatermark = ViewBindings.findChildViewById(inflate, id);
                                                            if (splitAddWatermark != null) {
                                                                id = R.id.siv_watermark_position;
                                                                SettingItemView sivWatermarkPosition = (SettingItemView) ViewBindings.findChildViewById(inflate, id);
                                                                if (sivWatermarkPosition != null) {
                                                                    // `adBanner` and `rlContent` are checked for
                                                                    // existence but are not passed to the holder.
                                                                    viewBinding = new ScreenUtil((RelativeLayout) inflate, ivBack, rlTitle, settingBottomPopLayout, settingBottomSeekbarLayout, sivAddWatermarkDate, sivAddWatermarkTime, sivGpsStyle, sivWatermarkColor, sivWatermarkCustom, sivWatermarkSize, sivWatermarkSwitch, splitAddWatermark, sivWatermarkPosition);
                                                                    // The inflated root is cast to `RelativeLayout` here
                                                                    // and in the holder's constructor, so the layout's
                                                                    // root must be that type.
                                                                    setContentView((RelativeLayout)inflate);
                                                                    // Runs after `setContentView` and gets the title bar
                                                                    // from the holder.
                                                                    applyImmersiveHelper(viewBinding.rlTitle);
                                                                    // Listeners are attached before `initData` fills in
                                                                    // the row values; both need `viewBinding` to be set
                                                                    // already.
                                                                    setupListeners();
                                                                    initData();
                                                                    return;
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. For example, if `siv_gps_style` is absent,
        // `id` still equals `R.id.siv_gps_style`, so the message names that resource.
        String name = inflate.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    /**
     * Gives each row its own listener object, built with this activity and an int code. Several
     * listener types are reused with different codes, such as `ClickActionListener` with 7 and
     * with 11.
     */
    private void setupListeners() {
        viewBinding.dateFormatItem.setOnClickListener(new ClickActionListener( this, 7 ) );
        viewBinding.ivBack.setOnClickListener(new MultiActionClickListener( this, 3 ) );
        viewBinding.timeFormatItem.setOnClickListener(new ActionClickListener(  this, 2 ) );
        viewBinding.positionItem.setOnClickListener(new SecondaryClickListener( 3, this ) );
        viewBinding.textStyleItem.setOnClickListener(new MultiClickListener(2, this ) );
        viewBinding.textColorItem.setOnClickListener(new ViewClickDispatcher( 3, this ) );
        viewBinding.textSizeItem.setOnClickListener(new ClickActionListener(  this, 11 ) );
        viewBinding.totalSwitch.setOnClickListener(new ViewClickListener(  this, 3 ) );
        viewBinding.previewSwitch.setOnClickListener(new SwitchClickListener( this, 6 ) );
    }

    /**
     * Reads each stored watermark setting and shows it on its row. For list-backed settings, the
     * stored key is matched against its option list by `AppContext.findSource`, and the match's
     * `value` becomes the row's description.
     */
    private void initData() {
        boolean watermarkEnable = WatermarkPrefs.isTotalEnabled();
        viewBinding.totalSwitch.setSwitchState(watermarkEnable);
        // When the master switch is off, the whole settings group is hidden rather than just
        // disabled.
        ViewUtils.setVisibleOrGone(watermarkEnable, viewBinding.totalGroup);

        List dateFormats = ItemSource.dateFormatItems();
        String savedDateFormat = WatermarkPrefs.getDateFormat();
        Request2 matched = AppContext.findSource(savedDateFormat, dateFormats);
        viewBinding.dateFormatItem.setDesc(matched.value);


        List timeFormats = ItemSource.timeFormatItems();
        String savedTimeFormat = WatermarkPrefs.getTimeFormat();
        Request2 matchedTime = AppContext.findSource(savedTimeFormat, timeFormats);
        viewBinding.timeFormatItem.setDesc(matchedTime.value);


        // The position row is filled by the shared method below rather than inline.
        refreshWatermarkDesc();


        List stampStyles = ItemSource.textStyleItems();
        // When nothing is stored, the key `preference_stamp_style_plain` is looked up in the style
        // list.
        String savedStamp = CameraSettings.getString(
                "SP_KEY_WM_TEXT_STYLE",
                "preference_stamp_style_plain"
        );
        Request2 matchedStamp = AppContext.findSource(savedStamp, stampStyles);
        viewBinding.textStyleItem.setDesc(matchedStamp.value);


        List colorOptions = ItemSource.textColorItems();
        // Defaults to `#ffffff`, which must be one of the colour options for the lookup to match.
        String savedColor = CameraSettings.getString(
                "SP_KEY_WM_TEXT_COLOR",
                "#ffffff"
        );
        Request2 matchedColor = AppContext.findSource(savedColor, colorOptions);
        viewBinding.textColorItem.setDesc(matchedColor.value);


        // The size is shown as the raw stored number, with a default of 10, and is not matched
        // against any list.
        int sizeValue = CameraSettings.preferences.getInt("SP_KEY_WM_TEXT_SIZE", 10);
        viewBinding.textSizeItem.setDesc(String.valueOf(sizeValue));


        // Preview defaults to on when no value is stored.
        boolean previewEnabled = CameraSettings.preferences.getBoolean("SP_KEY_WM_PREVIEW", true);
        viewBinding.previewSwitch.setSwitchState(previewEnabled);

        // Called last, after every row has been filled.
        markReturnFromAd();
    }

    /**
     * Sets the position row's description from the stored GPS style, matched against the position
     * option list. It is public and is also called once from `initData`.
     */
    public final void refreshWatermarkDesc() {
        List positions = ItemSource.positionItems();

        String gpsStyle = WatermarkPrefs.getGpsStyle();
        Request2 matched = AppContext.findSource(gpsStyle, positions);

        viewBinding.positionItem.setDesc(matched.value);
    }
}
