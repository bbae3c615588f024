/*
 * Sends analytics events through Analytics.logEvent for each capture: video recordings (front
 * camera, frame rate, container format, frame size, filter and a duration bucket), photo captures
 * by function mode, filter usage, save failures with a reason code, and low-light shots. The
 * methods read their state from CameraSettings, FunctionMode, FilterManager and the
 * CameraController holder, not from parameters, so they must run while that state still matches
 * the capture. reportVideoRecord calls reportFilterUsage, and reportFilterUsage first calls
 * reportPhotoCapture, so one video report also logs the per-mode capture count events.
 */
package app.analytics;

import app.text.ShareTextBuilder;

import app.billing.CameraSettings;
import app.billing.FilterManager;
import app.billing.FunctionMode;

import com.prilaren.zendavo.App;

import app.ccd.CcdManager;

import com.prilaren.zendavo.CameraController;
import com.prilaren.zendavo.bean.filter.Filter;

import android.content.Context;

/**
 * 拍摄统计相关
 */
public final class CameraStats extends Analytics {
    /**
     * Logs several events for one finished recording; length is in milliseconds and frontRecord
     * selects the front-camera event and the front-camera size setting.
     */
    public static void reportVideoRecord(long length, boolean frontRecord) {
        Analytics.logEvent("视频拍摄总次数", "1.2");
        if (frontRecord) {
            Analytics.logEvent("拍摄统计_Video_前置", "1.3.3");
        }
        // The instance is fetched but not used; the settings below are read through static
        // methods.
        CameraSettings.getInstance().getClass();
        // The frame rate is looked up from the controller's current fpsIndex and appended to the
        // event name.
        Analytics.logEvent("拍摄统计_Video_帧率为" + CameraSettings.getVideoFps(CameraController.Holder.instance.fpsIndex), "1.3.3");
        // Format and frame size events are skipped in time-lapse and slow-shutter modes; the same
        // check guards both blocks.
        if (!FunctionMode.isTimelapseMode() && !FunctionMode.isSlowShutterMode()) {
            CameraSettings.getInstance().getClass();
            int videoFormat = CameraSettings.getVideoFormat();
            String formatEvent = null;
            // Format codes 0 to 3 map to h264, hevc, 3gpp and webm; any other code leaves
            // formatEvent null, so nothing is logged.
            switch (videoFormat) {
                case 0:
                    formatEvent = "拍摄统计_视频格式_h264";
                    break;
                case 1:
                    formatEvent = "拍摄统计_视频格式_hevc";
                    break;
                case 2:
                    formatEvent = "拍摄统计_视频格式_3gpp";
                    break;
                case 3:
                    formatEvent = "拍摄统计_视频格式_webm";
                    break;
            }
            if (formatEvent != null) {
                Analytics.logEvent(formatEvent, "1.2");
            }
        }
        if (!FunctionMode.isTimelapseMode() && !FunctionMode.isSlowShutterMode()) {
            CameraSettings.getInstance().getClass();
            // The size mode depends on which camera recorded; a size other than the four constants
            // logs nothing.
            int videoSize = CameraSettings.getVideoSizeMode(frontRecord);
            String sizeEvent = null;
            switch (videoSize) {
                case CameraSettings.VIDEO_SIZE_4K:
                    sizeEvent = "拍摄统计_画幅_4K";
                    break;
                case CameraSettings.VIDEO_SIZE_1080:
                    sizeEvent = "拍摄统计_画幅_1080";
                    break;
                case CameraSettings.VIDEO_SIZE_720:
                    sizeEvent = "拍摄统计_画幅_720";
                    break;
                case CameraSettings.VIDEO_SIZE_480:
                    sizeEvent = "拍摄统计_画幅_480";
                    break;
            }
            if (sizeEvent != null) {
                Analytics.logEvent(sizeEvent, "1.2");
            }
        }
        // This also logs the per-mode capture count, because reportFilterUsage calls
        // reportPhotoCapture first.
        reportFilterUsage();
        boolean modeVideo = FunctionMode.isVideoMode();
        FunctionMode functionMode = FunctionMode.FunctionModeHolder.INSTANCE;
        // Plain video mode gives "video", pro video mode "proVideo", and any other mode an empty
        // prefix, so the event name then starts with "_".
        String videoType = modeVideo ? "video" : functionMode.isProVideoMode() ? "proVideo" : "";
        float seconds = (((float) length) * 1.0f) / 1000.0f;
        // Buckets use minute bounds of 31, 61, 91 and 121. For example, 1,900,000 ms is 1900 s, or
        // about 31.7 min, which is not below 31 but is below 61, giving "31_60min". From 121
        // minutes on the suffix is empty.
        String duration = seconds / 60.0f < 31.0f ? "0_30min" : seconds / 60.0f < 61.0f ? "31_60min" : seconds / 60.0f < 91.0f ? "61_90min" : seconds / 60.0f < 121.0f ? "91_120min" : "";
        Analytics.logEvent(videoType + "_录制时长统计_" + duration, "1.3");
    }

    /**
     * Logs the total count, then one event chosen by FunctionMode.currentFunction; codes 5 and 8,
     * and codes above 12, log only the total.
     */
    public static void reportPhotoCapture() {
        Analytics.logEvent("拍摄总次数", "1.3");
        switch (FunctionMode.currentFunction) {
            case 0:
                Analytics.logEvent("Square_拍摄次数", "1.2");
                break;
            case 1:
                Analytics.logEvent("Photo_拍摄次数", "1.2");
                break;
            case 2:
                Analytics.logEvent("Video_拍摄次数", "1.2");
                break;
            case 3:
                Analytics.logEvent("promode_拍摄次数", "1.2");
                // Pro mode logs a second event that splits photo from video by the photo-mode
                // flag.
                if (FunctionMode.FunctionModeHolder.INSTANCE.isPhotoModeFlag()) {
                    Analytics.logEvent("promodePhoto_拍摄次数", "1.2");
                    break;
                } else {
                    Analytics.logEvent("promodeVideo_拍摄次数", "1.2");
                    break;
                }
            case 4:
                Analytics.logEvent("Pano_拍摄次数", "1.2");
                break;
            case 6:
                Analytics.logEvent("shortVideo_拍摄次数", "1.3");
                break;
            case 7:
                Analytics.logEvent("timeLapse_拍摄次数", "1.3");
                break;
            case 9:
                Analytics.logEvent("HDR_拍摄次数", "1.4");
                break;
            case 10:
                Analytics.logEvent("CCD_拍摄次数", "国内版1.1");
                CcdManager.getInstance();
                return;
            case 11:
                Analytics.logEvent("苹果模式_拍摄次数", "国内版1.1");
                Analytics.logEvent("苹果模式_拍摄次数_新", "国内版1.2");
                return;
            case 12:
                Analytics.logEvent("富士模式_拍摄次数", "国内版1.2");
                return;
            default:
                return;
        }
    }

    /**
     * Runs reportPhotoCapture first; filter events follow only outside time-lapse, slow-shutter,
     * HDR and burst modes, and only when a filter is selected.
     */
    public static void reportFilterUsage() {
        reportPhotoCapture();
        FunctionMode functionMode = FunctionMode.FunctionModeHolder.INSTANCE;
        if (!FunctionMode.isTimelapseMode() && !FunctionMode.isSlowShutterMode() && !FunctionMode.isHdrMode() && !FunctionMode.isBurstMode()) {
            Filter currentFilter = FilterManager.getInstance().getCurrentFilter();
            if (currentFilter != null) {
                Analytics.logEvent("拍摄统计_滤镜", "1.2");
                Analytics.logEvent("拍摄统计_滤镜_" + currentFilter.categoryName, "1.2");
                String str = currentFilter.categoryName;
                // The alpha is scaled by 10, truncated, then multiplied by 10, so only multiples
                // of 10 are reported: alpha 0.75 gives 7.5, then 7, then 70. A result of 0 is
                // reported as 1.
                int strength = (int) (FilterManager.getInstance().getAlpha() * 10.0f) * 10;
                Analytics.logEvent("拍摄统计_滤镜_" + str + "_强度" + (strength == 0 ? 1 : strength), "1.5");
                if (functionMode.isVideoOrOther()) {
                    Analytics.logEvent("拍摄统计_滤镜_视频", "1.2");
                } else {
                    Analytics.logEvent("拍摄统计_滤镜_图片", "1.2");
                }
            }
        }
    }

    /**
     * i is a reason code; the mode prefix is checked in order of pro, short video, then video, and
     * each of those three modes also logs its own failure event.
     */
    public static void reportSaveFailure(int i) {
        String str;
        if (FunctionMode.isProMode()) {
            Analytics.logEvent("PromodeVideo_保存失败", "1.2");
            str = "PromodeVideo";
        } else if (FunctionMode.isShortVideoMode()) {
            Analytics.logEvent("短视频_保存失败", "1.3");
            str = "ShortVideo";
        } else if (FunctionMode.isVideoMode()) {
            Analytics.logEvent("Video_保存失败", "1.2");
            str = "Video";
        } else {
            str = "";
        }
        // Codes 0 to 6 each map to a reason label; for example, i = 1 in video mode produces
        // "Video_保存失败_切到后台". Unknown codes give an empty label, and modes outside the three give
        // an empty prefix.
        Analytics.logEvent(ShareTextBuilder.concat(str, "_保存失败_", i == 1 ? "切到后台" : i == 0 ? "小于1s" : i == 2 ? "启动读写文件失败" : i == 3 ? "启动相机控制失败" : i == 4 ? "启动储存空间不够" : i == 5 ? "启动RUNTIME_EXCEPTION" : i == 6 ? "录制结束保存" : ""), "1.2.3");
        Context context = App.appContext;
    }

    /**
     * Logs the total, then at most one sub-event: function 1, otherwise pro mode, otherwise square
     * mode; other modes log only the total.
     */
    public static void reportLowlight() {
        Analytics.logEvent("Lowlight_拍摄次数", "1.4");
        if (FunctionMode.currentFunction == 1) {
            Analytics.logEvent("Lowlight_photo_拍摄次数", "1.4");
        } else if (FunctionMode.isProMode()) {
            Analytics.logEvent("Lowlight_prophoto_拍摄次数", "1.4");
        } else if (FunctionMode.isSquareMode()) {
            Analytics.logEvent("Lowlight_square_拍摄次数", "1.4");
        }
    }
}
