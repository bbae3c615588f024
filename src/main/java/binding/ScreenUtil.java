/*
 * Holds the views of the watermark settings screen in final fields: the root, a back image and
 * title bar, a bottom pop-up layout and a seek-bar layout, eight SettingItemView rows and one
 * plain View group. The constructor stores each argument as given, with no lookup or checks, so
 * the object only mirrors views its caller has already found.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.prilaren.zendavo.setting.SettingItemView;
import com.prilaren.zendavo.setting.layout.SettingBottomPopLayout;
import com.prilaren.zendavo.setting.layout.SettingBottomSeekbarLayout;

/**
 * The views of activity_setting_watermark, in the order SettingWatermarkActivity passes them.
 */
public final class ScreenUtil {
    public final RelativeLayout root;
    public final ImageView ivBack;
    public final RelativeLayout rlTitle;
    public final SettingBottomPopLayout bottomPopLayout;
    public final SettingBottomSeekbarLayout seekbarLayout;
    /**
     * Six rows cover format, position and text settings. With totalSwitch and previewSwitch they
     * make eight arguments of one type, so the compiler won't catch two that are swapped.
     */
    public final SettingItemView dateFormatItem;
    public final SettingItemView timeFormatItem;
    public final SettingItemView positionItem;
    public final SettingItemView textColorItem;
    public final SettingItemView textStyleItem;
    public final SettingItemView textSizeItem;
    public final SettingItemView totalSwitch;
    /**
     * totalGroup is the only plain View field, and it sits between the two switches in the
     * constructor.
     */
    public final View totalGroup;
    public final SettingItemView previewSwitch;

    public ScreenUtil(RelativeLayout root, ImageView ivBack, RelativeLayout rlTitle, SettingBottomPopLayout bottomPopLayout,
                      SettingBottomSeekbarLayout seekbarLayout, SettingItemView dateFormatItem, SettingItemView timeFormatItem,
                      SettingItemView positionItem, SettingItemView textColorItem, SettingItemView textStyleItem,
                      SettingItemView textSizeItem, SettingItemView totalSwitch, View totalGroup, SettingItemView previewSwitch) {
        this.root = root;
        this.ivBack = ivBack;
        this.rlTitle = rlTitle;
        this.bottomPopLayout = bottomPopLayout;
        this.seekbarLayout = seekbarLayout;
        this.dateFormatItem = dateFormatItem;
        this.timeFormatItem = timeFormatItem;
        this.positionItem = positionItem;
        this.textColorItem = textColorItem;
        this.textStyleItem = textStyleItem;
        this.textSizeItem = textSizeItem;
        this.totalSwitch = totalSwitch;
        this.totalGroup = totalGroup;
        this.previewSwitch = previewSwitch;
    }
}
