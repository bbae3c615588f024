package com.prilaren.zendavo.activity;

import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilaren.zendavo.App;
import com.prilaren.zendavo.setting.SettingItemView;
import com.prilaren.zendavo.setting.layout.SettingBottomPopLayout;
import com.prilaren.zendavo.setting.layout.SettingListLayout;
import com.prilaren.zendavo.setting.layout.SettingSizeLayout;
import com.risingcabbage.hd.camera.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.billing.CameraSettings;
import app.callbacks.SettingActivityCallback;
import app.camera.watermark.WatermarkPrefs;
import app.clicks.ActionClickListener;
import app.clicks.BaseCameraActivity;
import app.clicks.ClickDispatcher;
import app.clicks.ComponentClickListener;
import app.clicks.ConsentClickListener;
import app.clicks.DialogClickListener;
import app.clicks.FlowClickListener;
import app.clicks.FormatOrTargetCallback;
import app.clicks.MultiActionClickListener;
import app.clicks.MultiActionClickListener2;
import app.clicks.MultiClickListener;
import app.clicks.PhotoSizeCallback;
import app.clicks.SecondaryClickListener;
import app.clicks.SettingActivityClickListener;
import app.clicks.SettingBitrateClickListener;
import app.clicks.SettingPhotoClickListener;
import app.clicks.SettingSizeApplyListener;
import app.clicks.SettingSizeClickListener;
import app.clicks.SettingVideoBackClickListener;
import app.clicks.SettingVideoFrontClickListener;
import app.clicks.VideoFpsCallback;
import app.clicks.ViewClickDispatcher;
import app.common.BitrateOptions;
import app.core.AppContext;
import app.data.ImageMeta;
import app.data.Request2;
import app.task.ClickHandler;
import app.task.SettingValueCallback;
import app.task.UiResultConsumer;
import camera.gesture.ResolutionSet;
import popup.OptionDialog;
import resources.ResourceUtils;
import com.prilaren.feedback.message.FeedbackConfig;
import feedback.callback.UnreadCountCallback;
import net.HttpClient;

/**
 * Settings screen, opened by the main screen for request 999. Each row's click goes to the
 * dispatcher that handles it; pickers write their CameraSettings key and refresh the row.
 */
public class SettingActivity extends BaseCameraActivity {
    public static final int DEFAULT_VALUE = 0;
    public static final int DEFAULT_INDEX = 0;

    public int backCameraId;
    public int frontCameraId;
    public boolean isFront;
    public boolean isCamera2;
    public ResolutionSet sizeInfo;
    public Binding binding;
    public OptionDialog pageHelper;
    public boolean feedbackOpened;
    public boolean mirrorDescHidden;

    /** The rows and pop-ups of activity_setting that the handlers reach. */
    public static final class Binding {
        public final SettingItemView photoFrontSizeItem, photoBackSizeItem, videoFrontSizeItem, videoBackSizeItem, videoFormatItem,
                fpsBackItem, fpsFrontItem, audioItem, bitrateItem, imageQualityItem, mirrorFrontItem, maxBrightnessItem,
                afbCountItem, storeLocationSwitch, timerBeepSwitch, watermarkItem;
        public final SettingSizeLayout photoFrontSizeLayout, photoBackSizeLayout, videoFrontSizeLayout, videoBackSizeLayout;
        public final SettingListLayout afbCountPanel, imageQualityPanel, videoFormatPicker;
        public final SettingBottomPopLayout bottomPopLayout;
        public final TextView badgeText;
        public final View badgeLayout;

        Binding(SettingActivity a) {
            photoFrontSizeItem = a.findViewById(R.id.siv_photo_front_size);
            photoBackSizeItem = a.findViewById(R.id.siv_photo_back_size);
            videoFrontSizeItem = a.findViewById(R.id.siv_video_front_size);
            videoBackSizeItem = a.findViewById(R.id.siv_video_back_size);
            videoFormatItem = a.findViewById(R.id.siv_video_format);
            fpsBackItem = a.findViewById(R.id.siv_video_frame_rate_back);
            fpsFrontItem = a.findViewById(R.id.siv_video_frame_rate_front);
            audioItem = a.findViewById(R.id.siv_video_audio_source);
            bitrateItem = a.findViewById(R.id.siv_video_bitrate);
            imageQualityItem = a.findViewById(R.id.ll_image_quality);
            mirrorFrontItem = a.findViewById(R.id.siv_mirror_front);
            maxBrightnessItem = a.findViewById(R.id.siv_max_brightness);
            afbCountItem = a.findViewById(R.id.ll_focus_bracket);
            storeLocationSwitch = a.findViewById(R.id.ll_location);
            timerBeepSwitch = a.findViewById(R.id.ll_timer_beep);
            watermarkItem = a.findViewById(R.id.setting_item_watermark);
            photoFrontSizeLayout = a.findViewById(R.id.setting_photo_front_size_layout);
            photoBackSizeLayout = a.findViewById(R.id.setting_photo_back_size_layout);
            videoFrontSizeLayout = a.findViewById(R.id.setting_video_front_size_layout);
            videoBackSizeLayout = a.findViewById(R.id.setting_video_back_size_layout);
            afbCountPanel = a.findViewById(R.id.setting_afb_count_layout);
            imageQualityPanel = a.findViewById(R.id.setting_image_quality_layout);
            videoFormatPicker = a.findViewById(R.id.setting_video_format_layout);
            bottomPopLayout = a.findViewById(R.id.setting_bottom_pop_layout);
            badgeText = a.findViewById(R.id.tv_contact_us_badge);
            badgeLayout = a.findViewById(R.id.fl_contact_us_badge);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        binding = new Binding(this);
        backCameraId = getIntent().getIntExtra("backCameraID", 0);
        frontCameraId = getIntent().getIntExtra("frontCameraID", 1);
        sizeInfo = getIntent().getParcelableExtra("cameraSizeModel");
        isFront = getIntent().getBooleanExtra("isFront", false);
        isCamera2 = getIntent().getBooleanExtra("isCamera2", false);
        // Rows without a ButterKnife binding get their listeners here.
        binding.maxBrightnessItem.setOnClickListener(new ConsentClickListener(this, 1));
        CameraSettings settings = CameraSettings.getInstance();
        binding.mirrorFrontItem.setSwitchState(settings.isFrontMirror());
        binding.mirrorFrontItem.setDescVisibleOrGone(!mirrorDescHidden);
        binding.maxBrightnessItem.setSwitchState(settings.isMaxBrightness());
        binding.storeLocationSwitch.setSwitchState(settings.isStorePosition());
        binding.timerBeepSwitch.setSwitchState(settings.isTimerBeepEnabled());
        binding.afbCountItem.setDesc(getAfbCountDesc());
        List<Request2> afbCounts = new ArrayList<>();
        for (int count = 3; count <= 10; count++) {
            afbCounts.add(new Request2(count, String.valueOf(count)));
        }
        binding.afbCountPanel.setTitle(getString(R.string.setting_focus_bracket));
        binding.afbCountPanel.setItems(afbCounts, itemForCode(afbCounts, settings.getAfbCount()));
        binding.afbCountPanel.setSelectCallback(new SettingValueCallback(this, 1));
        List<Request2> qualities = new ArrayList<>();
        qualities.add(new Request2(100, getString(R.string.setting_image_quality_high)));
        qualities.add(new Request2(90, getString(R.string.setting_image_quality_medium)));
        qualities.add(new Request2(80, getString(R.string.setting_image_quality_low)));
        Request2 quality = itemForCode(qualities, settings.getImageQuality());
        binding.imageQualityPanel.setTitle(getString(R.string.setting_image_quality));
        binding.imageQualityPanel.setItems(qualities, quality);
        binding.imageQualityPanel.setSelectCallback(new UiResultConsumer(this, 1));
        binding.imageQualityItem.setDesc(quality == null ? "" : quality.value);
        List<Request2> formats = new ArrayList<>();
        for (int format = 0; format < 4; format++) {
            formats.add(new Request2(format, CameraSettings.getVideoFormatName(format)));
        }
        Request2 format = itemForCode(formats, settings.getVideoFormat());
        binding.videoFormatPicker.setTitle(getString(R.string.setting_video_format));
        binding.videoFormatPicker.setItems(formats, format);
        binding.videoFormatPicker.setSelectCallback(new FormatOrTargetCallback(0, this));
        binding.videoFormatItem.setDesc(format == null ? "" : format.value);
        binding.audioItem.setDesc(AppContext.findSource(settings.getAudioSource(), ResourceUtils.loadAudioSources()).value);
        binding.bitrateItem.setDesc(AppContext.findSource(settings.getVideoBitRate(), BitrateOptions.OPTIONS).value);
        binding.photoFrontSizeLayout.setTitle(getString(R.string.setting_photo_front_size));
        binding.photoBackSizeLayout.setTitle(getString(R.string.setting_photo_back_size));
        binding.videoFrontSizeLayout.setTitle(getString(R.string.setting_video_front_size));
        binding.videoBackSizeLayout.setTitle(getString(R.string.setting_video_back_size));
        refreshWatermarkDesc();
        updateSizeDescs();
        updateCameraIdDesc();
        updateHdPreview();
    }

    /** Asks the feedback server how many replies are unread; the contact-us badge shows the count. */
    @Override
    public void onResume() {
        super.onResume();
        // The rows the watermark screen may have changed.
        binding.storeLocationSwitch.setSwitchState(CameraSettings.isStorePosition());
        refreshWatermarkDesc();
        Map<String, Object> params = new HashMap<>();
        params.put("appId", FeedbackConfig.FeedbackConfigHolder.INSTANCE.appId);
        params.put("token", FeedbackConfig.FeedbackConfigHolder.INSTANCE.getDeviceUuid());
        HttpClient.INSTANCE.post(FeedbackConfig.host + "/guest/msg/unread", params, new UnreadCountCallback(new SettingActivityCallback(this)));
    }

    private static Request2 itemForCode(List<Request2> items, int code) {
        for (Request2 item : items) {
            if (item.code == code) {
                return item;
            }
        }
        return null;
    }

    /** KEY_AFB_COUNT shown as the focus bracketing row's description. */
    public static String getAfbCountDesc() {
        return String.format(App.appContext.getString(R.string.st_automatic_focus_bracketing_images_number),
                CameraSettings.getInstance().getAfbCount());
    }

    /** Fills the four size pop-ups from the sizes the main screen passed and shows the stored picks. */
    public void updateSizeDescs() {
        if (sizeInfo == null) {
            return;
        }
        CameraSettings settings = CameraSettings.getInstance();
        fillSizes(binding.photoFrontSizeLayout, binding.photoFrontSizeItem, sizeInfo.photoSizesAlt, settings.getPhotoSizeMode(true));
        fillSizes(binding.photoBackSizeLayout, binding.photoBackSizeItem, sizeInfo.photoSizes, settings.getPhotoSizeMode(false));
        fillSizes(binding.videoFrontSizeLayout, binding.videoFrontSizeItem, sizeInfo.videoSizes, settings.getVideoSizeMode(true));
        fillSizes(binding.videoBackSizeLayout, binding.videoBackSizeItem, sizeInfo.videoSizesAlt, settings.getVideoSizeMode(false));
        binding.photoFrontSizeLayout.setSelectCallback(new PhotoSizeCallback(this, binding.photoFrontSizeLayout, true));
        binding.photoBackSizeLayout.setSelectCallback(new PhotoSizeCallback(this, binding.photoBackSizeLayout, false));
        binding.videoFrontSizeLayout.setSelectCallback(new SettingSizeApplyListener(this, binding.videoFrontSizeLayout, true));
        binding.videoBackSizeLayout.setSelectCallback(new SettingSizeApplyListener(this, binding.videoBackSizeLayout, false));
    }

    private static void fillSizes(SettingSizeLayout layout, SettingItemView item, LinkedHashMap sizes, int selectedType) {
        if (sizes == null) {
            return;
        }
        List<ImageMeta> metas = new ArrayList<>();
        ImageMeta selected = null;
        for (Map.Entry entry : (Iterable<Map.Entry>) sizes.entrySet()) {
            // Photo modes map to a list of sizes (the largest is shown, as the camera takes it), video sizes to one size.
            Object value = entry.getValue();
            Point size = (Point) (value instanceof List ? ((List) value).get(0) : value);
            if (value instanceof List) {
                for (Point p : (List<Point>) value) if ((long) p.x * p.y > (long) size.x * size.y) size = p;
            }
            ImageMeta meta = new ImageMeta((Integer) entry.getKey(), null, size.x, size.y, true);
            metas.add(meta);
            if (meta.type == selectedType) {
                selected = meta;
            }
        }
        layout.setSizeData(metas, selected);
        item.setDesc(selected == null ? "" : selected.offset + "x" + selected.length);
    }

    /** Shows the stored frame rate of each camera (KEY_VIDEO_FPS + its camera id). */
    public void updateCameraIdDesc() {
        CameraSettings settings = CameraSettings.getInstance();
        binding.fpsBackItem.setDesc(settings.getVideoFps(backCameraId));
        binding.fpsFrontItem.setDesc(settings.getVideoFps(frontCameraId));
    }

    public void refreshWatermarkDesc() {
        binding.watermarkItem.setDesc(getString(WatermarkPrefs.isTotalEnabled() ? R.string.setting_on : R.string.setting_off));
    }

    /** The frame-rate rows: the clicked row tells the back camera from the front one. */
    public void showFpsPicker(View view) {
        boolean front = view.getId() == R.id.siv_video_frame_rate_front;
        CameraSettings settings = CameraSettings.getInstance();
        int cameraId = front ? frontCameraId : backCameraId;
        String current = settings.getVideoFps(cameraId);
        List<Request2> fpsItems = new ArrayList<>();
        Request2 selected = null;
        for (String fps : new String[]{"default", "24", "25", "30", "60"}) {
            Request2 item = new Request2(fps, fps);
            fpsItems.add(item);
            if (fps.equals(current)) {
                selected = item;
            }
        }
        SettingBottomPopLayout pop = binding.bottomPopLayout;
        pop.setItemsAndSelected(fpsItems, selected);
        pop.setTitleString(getString(R.string.setting_frame_rate));
        pop.setDesc(null);
        pop.setSelectCallback(new VideoFpsCallback(this, pop, cameraId, current, front));
        pop.show();
    }

    public void onClickSettingBack() {
        new MultiActionClickListener2(2, this).onClick(null);
    }

    public void onClickRemoveAds() {
        new FlowClickListener(this, 2).onClick(null);
    }

    public void onClickLlPhotoFrontSize() {
        new SettingSizeClickListener(this, 0).onClick(null);
    }

    public void onClickLlPhotoBackSize() {
        new SettingPhotoClickListener(this, 0).onClick(null);
    }

    public void onClickLlVideoFrontSize() {
        new SettingVideoFrontClickListener(this, 0).onClick(null);
    }

    public void onClickLlVideoBackSize() {
        new SettingVideoBackClickListener(this, 0).onClick(null);
    }

    public void onClickVideoFormat() {
        binding.videoFormatPicker.show();
    }

    public void onClickFrameRate(View view) {
        new ViewClickDispatcher(1, this).onClick(view);
    }

    public void onClickMicrophoneOption() {
        new ClickDispatcher(this, 0).onClick(null);
    }

    public void onClickVideoBitRate() {
        new SettingBitrateClickListener(this, 0).onClick(null);
    }

    public void onClickImageQuality() {
        new ClickHandler(this, 1).onClick(null);
    }

    public void onClickMirrorFront() {
        new SettingActivityClickListener(this, 1).onClick(null);
    }

    /**
     * HD preview: the HDR and low-light results open in their preview screen before they are saved
     * (hdrPreviewBeforeSave, lowLightPreviewBeforeSave; CaptureProcessor reads them). The row is on while
     * either is; a tap turns both on or both off.
     */
    public void onClickHdPreview() {
        boolean on = !(CameraSettings.isHdrPreviewBeforeSave() || CameraSettings.isLowLightPreviewBeforeSave());
        CameraSettings.prefs.putBoolean("hdrPreviewBeforeSave", on);
        CameraSettings.prefs.putBoolean("lowLightPreviewBeforeSave", on);
        updateHdPreview();
    }

    /** The HD preview's options, one for HDR and one for low light (app.task.ClickDispatcher case 3): each turns its own key. */
    public void onOptionClick(View view) {
        String key = view.getId() == R.id.siv_hd_preview_hdr ? "hdrPreviewBeforeSave" : "lowLightPreviewBeforeSave";
        CameraSettings.prefs.putBoolean(key, !CameraSettings.prefs.getBoolean(key, true));
        updateHdPreview();
    }

    /** Shows the HD preview row and its options as stored; the options answer through onOptionClick. */
    public void updateHdPreview() {
        SettingItemView hdr = findViewById(R.id.siv_hd_preview_hdr), lowLight = findViewById(R.id.siv_hd_preview_low_light);
        hdr.setOnClickListener(new app.task.ClickDispatcher(3, this));
        lowLight.setOnClickListener(new app.task.ClickDispatcher(3, this));
        hdr.setSwitchState(CameraSettings.isHdrPreviewBeforeSave());
        lowLight.setSwitchState(CameraSettings.isLowLightPreviewBeforeSave());
        ((SettingItemView) findViewById(R.id.siv_hd_preview)).setSwitchState(CameraSettings.isHdrPreviewBeforeSave() || CameraSettings.isLowLightPreviewBeforeSave());
    }

    public void onClickExposureBracket() {
        new SettingSizeClickListener(this, 1).onClick(null);
    }

    public void onClickFocusBracket() {
        new SettingBitrateClickListener(this, 1).onClick(null);
    }

    public void onClickStoreLocation() {
        new SettingPhotoClickListener(this, 1).onClick(null);
    }

    public void onClickTimerBeep() {
        new SettingVideoFrontClickListener(this, 1).onClick(null);
    }

    public void onClickWatermark() {
        new SettingVideoBackClickListener(this, 1).onClick(null);
    }

    public void onClickRestoreSettings() {
        new DialogClickListener(this, 2).onClick(null);
    }

    public void onClickRateUs() {
        new ComponentClickListener(3, this).onClick(null);
    }

    public void onClickShare() {
        new MultiActionClickListener(this, 0).onClick(null);
    }

    public void onClickPrivacy() {
        new ActionClickListener(this, 0).onClick(null);
    }

    public void onClickTermOfUse() {
        new SecondaryClickListener(0, this).onClick(null);
    }

    public void onClickContactUs() {
        new MultiClickListener(0, this).onClick(null);
    }

    public void onClickEmailUs() {
        new SettingActivityClickListener(this, 0).onClick(null);
    }

    public void onClickLlPrivacyOptions() {
        new ConsentClickListener(this, 0).onClick(null);
    }
}
