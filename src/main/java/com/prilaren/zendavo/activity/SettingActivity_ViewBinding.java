/*
 * Connects the settings screen's layout to SettingActivity. The constructor looks up each
 * clickable row by resource id in the given view tree, keeps it in a public field, and attaches a
 * dedicated debouncing listener that forwards the click to one handler on the activity. All lookup
 * and wiring happen once, during construction, so the layout must already be inflated and must
 * contain every listed id before this object is created. Afterwards the binding holds no further
 * state beyond those view references.
 */
package com.prilaren.zendavo.activity;

import android.view.View;

import butterknife.Unbinder;

import com.risingcabbage.hd.camera.R;

import butterknife.internal.Utils;

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * Only source is searched for the ids, while target only receives the forwarded clicks. Each
     * step is a pair, lookup then listener, and the pairs do not depend on one another. A missing
     * id aborts the constructor partway, which leaves the earlier rows wired and the later ones
     * unbound.
     */
    public SettingActivity_ViewBinding(SettingActivity target, View source) {
        // findRequiredView throws IllegalStateException when source has no view with this id and
        // uses the third argument to name the method in its message, so a layout that lacks any
        // listed id fails at once instead of leaving a row that silently does nothing.
        backButton = Utils.findRequiredView(source, R.id.iv_setting_back, "method 'onClickSettingBack'");
        // Each row gets its own listener instance that holds the activity. The debouncing base
        // class ignores a second click that arrives before it re-enables, so a quick double tap
        // calls onClickSettingBack only once.
        backButton.setOnClickListener(new SettingActivity_ViewBinding$SettingBackClick(target));
        removeAdButton = Utils.findRequiredView(source, R.id.siv_remove_ad, "method 'onClickRemoveAds'");
        removeAdButton.setOnClickListener(new SettingActivity_ViewBinding$RemoveAdsClick(target));
        photoFrontSizeItem = Utils.findRequiredView(source, R.id.siv_photo_front_size, "method 'onClickLlPhotoFrontSize'");
        photoFrontSizeItem.setOnClickListener(new SettingActivity_ViewBinding$PhotoFrontSizeClick(target));
        photoBackSizeItem = Utils.findRequiredView(source, R.id.siv_photo_back_size, "method 'onClickLlPhotoBackSize'");
        photoBackSizeItem.setOnClickListener(new SettingActivity_ViewBinding$PhotoBackSizeClick(target));
        videoFrontSizeItem = Utils.findRequiredView(source, R.id.siv_video_front_size, "method 'onClickLlVideoFrontSize'");
        videoFrontSizeItem.setOnClickListener(new SettingActivity_ViewBinding$VideoFrontSizeClick(target));
        videoBackSizeItem = Utils.findRequiredView(source, R.id.siv_video_back_size, "method 'onClickLlVideoBackSize'");
        videoBackSizeItem.setOnClickListener(new SettingActivity_ViewBinding$VideoBackSizeClick(target));
        videoFormatItem = Utils.findRequiredView(source, R.id.siv_video_format, "method 'onClickVideoFormat'");
        videoFormatItem.setOnClickListener(new SettingActivity_ViewBinding$VideoFormatClick(target));
        // Both frame-rate rows call the same onClickFrameRate, and unlike every other row they
        // pass along the clicked view. The activity must therefore check whether it received
        // videoFrameRateBackItem or videoFrameRateFrontItem, and giving either row a different id
        // means updating that check.
        videoFrameRateBackItem = Utils.findRequiredView(source, R.id.siv_video_frame_rate_back, "method 'onClickFrameRate'");
        videoFrameRateBackItem.setOnClickListener(new SettingActivity_ViewBinding$FrameRateBackClick(target));
        videoFrameRateFrontItem = Utils.findRequiredView(source, R.id.siv_video_frame_rate_front, "method 'onClickFrameRate'");
        videoFrameRateFrontItem.setOnClickListener(new SettingActivity_ViewBinding$FrameRateFrontClick(target));
        audioSourceItem = Utils.findRequiredView(source, R.id.siv_video_audio_source, "method 'onClickMicrophoneOption'");
        audioSourceItem.setOnClickListener(new SettingActivity_ViewBinding$MicrophoneOptionClick(target));
        videoBitrateItem = Utils.findRequiredView(source, R.id.siv_video_bitrate, "method 'onClickVideoBitRate'");
        videoBitrateItem.setOnClickListener(new SettingActivity_ViewBinding$VideoBitRateClick(target));
        imageQualityItem = Utils.findRequiredView(source, R.id.ll_image_quality, "method 'onClickImageQuality'");
        imageQualityItem.setOnClickListener(new SettingActivity_ViewBinding$ImageQualityClick(target));
        mirrorFrontItem = Utils.findRequiredView(source, R.id.siv_mirror_front, "method 'onClickMirrorFront'");
        mirrorFrontItem.setOnClickListener(new SettingActivity_ViewBinding$MirrorFrontClick(target));
        hdPreviewItem = Utils.findRequiredView(source, R.id.siv_hd_preview, "method 'onClickHdPreview'");
        hdPreviewItem.setOnClickListener(new SettingActivity_ViewBinding$HdPreviewClick(target));
        exposureBracketItem = Utils.findRequiredView(source, R.id.ll_exposure_bracket, "method 'onClickExposureBracket'");
        exposureBracketItem.setOnClickListener(new SettingActivity_ViewBinding$ExposureBracketClick(target));
        focusBracketItem = Utils.findRequiredView(source, R.id.ll_focus_bracket, "method 'onClickFocusBracket'");
        focusBracketItem.setOnClickListener(new SettingActivity_ViewBinding$FocusBracketClick(target));
        locationItem = Utils.findRequiredView(source, R.id.ll_location, "method 'onClickStoreLocation'");
        locationItem.setOnClickListener(new SettingActivity_ViewBinding$StoreLocationClick(target));
        timerBeepItem = Utils.findRequiredView(source, R.id.ll_timer_beep, "method 'onClickTimerBeep'");
        timerBeepItem.setOnClickListener(new SettingActivity_ViewBinding$TimerBeepClick(target));
        watermarkItem = Utils.findRequiredView(source, R.id.setting_item_watermark, "method 'onClickWatermark'");
        watermarkItem.setOnClickListener(new SettingActivity_ViewBinding$WatermarkClick(target));
        restoreSettingsItem = Utils.findRequiredView(source, R.id.ll_restore_settings, "method 'onClickRestoreSettings'");
        restoreSettingsItem.setOnClickListener(new SettingActivity_ViewBinding$RestoreSettingsClick(target));
        rateUsItem = Utils.findRequiredView(source, R.id.ll_rate_us, "method 'onClickRateUs'");
        rateUsItem.setOnClickListener(new SettingActivity_ViewBinding$RateUsClick(target));
        shareItem = Utils.findRequiredView(source, R.id.ll_share, "method 'onClickShare'");
        shareItem.setOnClickListener(new SettingActivity_ViewBinding$ShareClick(target));
        privacyItem = Utils.findRequiredView(source, R.id.ll_privacy, "method 'onClickPrivacy'");
        privacyItem.setOnClickListener(new SettingActivity_ViewBinding$PrivacyClick(target));
        termOfUseItem = Utils.findRequiredView(source, R.id.ll_term_of_use, "method 'onClickTermOfUse'");
        termOfUseItem.setOnClickListener(new SettingActivity_ViewBinding$TermOfUseClick(target));
        contactUsItem = Utils.findRequiredView(source, R.id.ll_contact_us, "method 'onClickContactUs'");
        contactUsItem.setOnClickListener(new SettingActivity_ViewBinding$ContactUsClick(target));
        emailUsItem = Utils.findRequiredView(source, R.id.ll_email_us, "method 'onClickEmailUs'");
        emailUsItem.setOnClickListener(new SettingActivity_ViewBinding$EmailUsClick(target));
        // Adding a new row takes three things: a field, a listener class whose doClick calls the
        // handler, and a lookup-and-listener pair here.
        privacyOptionsItem = Utils.findRequiredView(source, R.id.ll_privacy_options, "method 'onClickLlPrivacyOptions'");
        privacyOptionsItem.setOnClickListener(new SettingActivity_ViewBinding$PrivacyOptionsClick(target));
    }

    @Override
    public void unbind() {
        // Nothing to release: the rows keep their listeners for as long as the activity lives.
    }

    /**
     * Public references to the rows found in the constructor, one for each bound click handler.
     * unbind leaves them assigned, so they still point at the views after unbinding.
     */
    public View backButton;

    public View removeAdButton;

    public View photoFrontSizeItem;

    public View photoBackSizeItem;

    public View videoFrontSizeItem;

    public View videoBackSizeItem;

    public View videoFormatItem;

    public View videoFrameRateBackItem;

    public View videoFrameRateFrontItem;

    public View audioSourceItem;

    public View videoBitrateItem;

    public View imageQualityItem;

    public View mirrorFrontItem;

    public View hdPreviewItem;

    public View exposureBracketItem;

    public View focusBracketItem;

    public View locationItem;

    public View timerBeepItem;

    public View watermarkItem;

    public View restoreSettingsItem;

    public View rateUsItem;

    public View shareItem;

    public View privacyItem;

    public View termOfUseItem;

    public View contactUsItem;

    public View emailUsItem;

    public View privacyOptionsItem;
}
