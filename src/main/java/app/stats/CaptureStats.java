/*
 * Sends analytics events after captures through Analytics.report, reading the active mode from
 * FunctionModeManager and video settings from CameraSettings. reportVideoCapture reports camera
 * side, frame rate, format, resolution and a duration bucket, and calls reportFilterUsage, which
 * itself first calls reportCaptureCount, so one video capture also yields the total and per-mode
 * counts. reportSaveFailure and reportLowlight stand alone. Event names are fixed text joined with
 * mode, setting or bucket labels, and some branches send nothing.
 */
package app.stats;

import android.content.Context;

import com.prilaren.zendavo.bean.filter.Filter;

import app.analytics.ToastUtil;
import app.billing.CameraSettings;
import app.billing.FilterRepository;
import app.billing.FunctionModeManager;
import com.prilaren.zendavo.CameraController;
import app.ccd.CcdManager;
import app.analytics.Analytics;

import java.util.LinkedHashMap;

/**
 * 每次拍摄动作触发后，统一添加统计
 */
public final class CaptureStats extends Analytics {

    // 分模式上报
    public static void reportCaptureCount() {
        // The total counter is sent on every call, before the per-mode switch; values 5 and 8 and
        // any unlisted value add no mode event.
        report("拍摄总次数", "1.3");
        int mode = FunctionModeManager.currentFunction;
        switch (mode) {
            case 0:
                report("Square_拍摄次数", "1.2");
                break;
            case 1:
                report("Photo_拍摄次数", "1.2");
                break;
            case 2:
                report("Video_拍摄次数", "1.2");
                break;
            case 3:
                report("promode_拍摄次数", "1.2");
                // Pro mode additionally splits into photo and video by isPhotoModeSelected.
                if (FunctionModeManager.Holder.INSTANCE.isPhotoModeSelected()) {
                    report("promodePhoto_拍摄次数", "1.2");
                } else {
                    report("promodeVideo_拍摄次数", "1.2");
                }
                break;
            case 4:
                report("Pano_拍摄次数", "1.2");
                break;
            case 6:
                report("shortVideo_拍摄次数", "1.3");
                break;
            case 7:
                report("timeLapse_拍摄次数", "1.3");
                break;
            case 8:
                break;
            case 9:
                report("HDR_拍摄次数", "1.4");
                break;
            case 10:
                report("CCD_拍摄次数", "国内版1.1");
                CcdManager.getInstance();
                break;
            case 11:
                report("苹果模式_拍摄次数", "国内版1.1");
                report("苹果模式_拍摄次数_新", "国内版1.2");
                break;
            case 12:
                report("富士模式_拍摄次数", "国内版1.2");
                break;
            default: {
                Context context = ToastUtil.appContext;
                break;
            }
        }
    }

    public static void reportVideoCapture(boolean front, long recordDurationMillis) {
        report("视频拍摄总次数", "1.2");
        // Only front-camera captures get a camera-side event.
        if (front) {
            report("拍摄统计_Video_前置", "1.3.3");
        }
        CameraSettings settings = CameraSettings.getInstance();
        // The event name embeds the frame rate that getVideoFps returns for the controller's
        // current fpsIndex.
        report("拍摄统计_Video_帧率为" + settings.getVideoFps(CameraController.Holder.instance.fpsIndex), "1.3.3");

        LinkedHashMap modeMap = FunctionModeManager.functionNames;
        FunctionModeManager functionMode = FunctionModeManager.Holder.INSTANCE;
        // Timelapse and slow shutter skip the format and resolution events.
        if (!functionMode.isTimelapseMode() && !functionMode.isSlowShutterMode()) {
            // 录制格式
            int videoFormat = CameraSettings.getInstance().getVideoFormat();
            // Format codes 0 to 3 map to h264, hevc, 3gpp and webm events; any other code sends
            // nothing.
            switch (videoFormat) {
                case 0: {
                    report("拍摄统计_视频格式_h264", "1.2");
                    break;
                }
                case 1: {
                    report("拍摄统计_视频格式_hevc", "1.2");
                    break;
                }
                case 2: {
                    report("拍摄统计_视频格式_3gpp", "1.2");
                    break;
                }
                case 3: {
                    report("拍摄统计_视频格式_webm", "1.2");
                    break;
                }
                default: {
                    Context context = ToastUtil.appContext;
                    break;
                }
            }
        }

        // 录制分辨率
        if (!functionMode.isTimelapseMode() && !functionMode.isSlowShutterMode()) {
            // Resolution is read for the camera side in use; size modes 0 to 3 map to 4K, 1080,
            // 720 and 480, others send nothing.
            int index = CameraSettings.getInstance().getVideoSizeMode(front);
            switch (index) {
                case 0:
                    report("拍摄统计_画幅_4K", "1.2");
                    break;
                case 1:
                    report("拍摄统计_画幅_1080", "1.2");
                    break;
                case 2:
                    report("拍摄统计_画幅_720", "1.2");
                    break;
                case 3:
                    report("拍摄统计_画幅_480", "1.2");
                    break;
            }
        }
        // Capture counts and filter events are sent through this call, before the duration event.
        reportFilterUsage();

        // 录制时长
        String savedType = "";
        // Outside video and pro video modes savedType stays empty, so the event name starts with
        // the separator.
        if (functionMode.isVideoMode()) {
            savedType = "video";
        } else if (functionMode.isProVideoMode()) {
            savedType = "proVideo";
        }
        String duration = "";
        // Milliseconds become minutes as a float: 2,700,000 ms gives 45.0, which falls in
        // 31_60min. Bounds are exclusive at 31, 61, 91 and 121, so 30.9 minutes still counts as
        // 0_30min and 121 minutes or more leaves duration empty.
        float recordDurationMin = recordDurationMillis * 1f / 1000 / 60;
        if (recordDurationMin < 31) {
            duration = "0_30min";
        } else if (recordDurationMin < 61) {
            duration = "31_60min";
        } else if (recordDurationMin < 91) {
            duration = "61_90min";
        } else if (recordDurationMin < 121) {
            duration = "91_120min";
        }
        report(savedType + "_录制时长统计_" + duration, "1.3");
    }

    /**
     * Always reports capture counts first; filter events follow only outside timelapse, slow
     * shutter, HDR and burst modes, and only when a filter is selected.
     */
    public static void reportFilterUsage() {
        reportCaptureCount();
        LinkedHashMap modeMap = FunctionModeManager.functionNames;
        FunctionModeManager functionMode = FunctionModeManager.Holder.INSTANCE;
        // 滤镜使用
        if (!functionMode.isTimelapseMode()) {
            if (!functionMode.isSlowShutterMode()) {
                if (!functionMode.isHdrMode()) {
                    if (!functionMode.isBurstMode()) {
                        Filter f = FilterRepository.getInstance().getSelectedFilter();
                        if (f != null) {
                            report("拍摄统计_滤镜", "1.2");
                            report("拍摄统计_滤镜_" + f.categoryName, "1.2");
                            // Strength is truncated to tenths, then scaled by 10: 0.57 gives 5.7,
                            // then 5, then 50. A result of 0 is reported as 1.
                            int strength = (int) (FilterRepository.getInstance().getStrength() * 10) * 10;
                            if (strength == 0) {
                                strength = 1;
                            }
                            report("拍摄统计_滤镜_" + f.categoryName + "_强度" + strength, "1.5");
                            // isVideoOrOther decides whether the filter counts toward video or
                            // picture.
                            if (functionMode.isVideoOrOther()) {
                                report("拍摄统计_滤镜_视频", "1.2");
                            } else {
                                report("拍摄统计_滤镜_图片", "1.2");
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Mode checks run in the order pro, short video, video, and the first match sets the type; in
     * any other mode type stays empty and only the detailed event is sent.
     */
    public static void reportSaveFailure(int reason) {
        LinkedHashMap modeMap = FunctionModeManager.functionNames;
        FunctionModeManager functionMode = FunctionModeManager.Holder.INSTANCE;
        String type = "";
        if (functionMode.isProMode()) {
            type = "PromodeVideo";
            report("PromodeVideo_保存失败", "1.2");
        } else if (functionMode.isShortVideoMode()) {
            type = "ShortVideo";
            report("短视频_保存失败", "1.3");
        } else if (functionMode.isVideoMode()) {
            type = "Video";
            report("Video_保存失败", "1.2");
        }
        String causeReason = "";
        // Reason codes 0 to 6 each map to a fixed cause label; any other code leaves it empty, so
        // the event ends with the separator.
        if (reason == 1) {
            causeReason = "切到后台";
        } else if (reason == 0) {
            causeReason = "小于1s";
        } else if (reason == 2) {
            causeReason = "启动读写文件失败";
        } else if (reason == 3) {
            causeReason = "启动相机控制失败";
        } else if (reason == 4) {
            causeReason = "启动储存空间不够";
        } else if (reason == 5) {
            causeReason = "启动RUNTIME_EXCEPTION";
        } else if (reason == 6) {
            causeReason = "录制结束保存";
        }
        String event = type + "_保存失败_" + causeReason;
        Context context = ToastUtil.appContext;
        // The detailed event is sent in every case, even when type or cause is empty.
        report(event, "1.2.3");
    }

    /**
     * The total lowlight count is sent on every call; then at most one of photo, pro and square,
     * checked in that order, adds its own event.
     */
    public static void reportLowlight() {
        report("Lowlight_拍摄次数", "1.4");
        LinkedHashMap modeMap = FunctionModeManager.functionNames;
        FunctionModeManager functionMode = FunctionModeManager.Holder.INSTANCE;
        if (functionMode.isPhotoMode()) {
            report("Lowlight_photo_拍摄次数", "1.4");
        } else if (functionMode.isProMode()) {
            report("Lowlight_prophoto_拍摄次数", "1.4");
        } else if (functionMode.isSquareMode()) {
            report("Lowlight_square_拍摄次数", "1.4");
        }
    }

}
