/*
 * Gathers a camera app's analytics helpers: DES decryption and encryption of strings, with the key
 * taken from t.h and the IV from t.g; builders for preference and event names; and reporting
 * methods that turn the current ModeSettings mode, the selected filter and camera settings into
 * named events sent through Analytics.logEvent. logEvent and logEventWithParam create the shared
 * static FirebaseAnalytics instance from CommonUtil.appContext when it is still null, clean the
 * event name, pass it to the in-app reporters and then send it to Firebase. initDeviceSupport sets
 * 2K and 4K export capability by matching the hardware name or Build.MODEL against asset lists,
 * caches each result in the Export4KSp preferences, and sends a device-info event once before
 * running the caller's callback. logVideoRecordStats calls logFilterUsage, which calls
 * logPhotoCount, so one recording also produces the shot-count events.
 */
package app.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;

import c.v.t;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.prilaren.zendavo.bean.filter.Filter;

import app.debug.VersionLogger;
import app.core.event.report.EventSwitch;

import e.h.h.config.settings.ModeSettings;
import app.config.SharedConfig;

import app.billing.CameraSettings;
import com.prilaren.zendavo.CameraController;
import app.billing.ConfigManager;
import app.billing.FilterRepository;
import app.billing.TutorialManager;
import app.camera.util.Analytics;
import app.camera.util.CommonUtil;
import app.util.AppUtil;
import app.util.ToastUtil;

import app.media2.HardwareInfo;
import app.storage.JsonUtils;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Security;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

import org.json.JSONArray;

public class CameraAnalytics {
    /**
     * Base64-decodes the text with flag 2 (Base64.NO_WRAP), decrypts it through decryptDes using
     * the bytes of t.h as the key, and reads the plaintext as UTF-8. It returns null when the
     * text, t.h or t.g is null. Any decryption error is swallowed and yields an empty string
     * rather than null.
     */
    public static String decrypt(String text) {
        String key = t.h;
        String result = null;
        if (text == null || key == null || t.g == null) {
            return null;
        }
        byte[] decrypted = null;
        try {
            // Checking t.g above means decryptDes's IV error branch is not reached from here while
            // t.g keeps its value.
            decrypted = decryptDes(Base64.decode(text.getBytes("utf-8"), 2), key.getBytes());
        } catch (Exception ignored) {
        }
        try {
            result = decrypted == null ? "" : new String(decrypted, "utf-8");
        } catch (UnsupportedEncodingException ignored) {
        }
        return result;
    }

    public static byte[] decryptDes(byte[] data, byte[] key) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // DESKeySpec reads the first 8 key bytes and throws InvalidKeyException when fewer are
        // given; CBC also needs t.g to encode to exactly 8 bytes, or init throws
        // InvalidAlgorithmParameterException.
        DESKeySpec keySpec = new DESKeySpec(key);
        SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(keySpec);
        // Registration must come before Cipher.getInstance names the "BC" provider. addProvider
        // returns -1 without adding anything when BC is already installed, so calling it on every
        // decrypt does not stack providers.
        Security.addProvider(new BouncyCastleProvider());
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS7Padding", "BC");
        String iv = t.g;
        if (iv != null) {
            cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(iv.getBytes()));
            return cipher.doFinal(data);
        }
        throw new RuntimeException("IvParameterSpec init error!");
    }

    /**
     * Uses the same key derivation, provider, mode and IV as decryptDes, so its output decrypts
     * with the same key; the result is raw bytes, and Base64 encoding is left to the caller.
     */
    public static byte[] encryptDes(byte[] data, byte[] key) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        DESKeySpec keySpec = new DESKeySpec(key);
        SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(keySpec);
        Security.addProvider(new BouncyCastleProvider());
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS7Padding", "BC");
        String iv = t.g;
        if (iv != null) {
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(iv.getBytes()));
            return cipher.doFinal(data);
        }
        throw new RuntimeException("IvParameterSpec init error!");
    }

    /**
     * Logs a mode-specific failure event, then a combined event named mode + "_保存失败_" + reason.
     * The modes are checked in order: isFunctionThree, then isMode6, then isMode2. If none
     * matches, modeName stays empty and no first event is sent.
     */
    public static void logSaveFailure(int failureType) {
        String reason = "";
        String modeName = "";
        if (ModeSettings.getInstance().isFunctionThree()) {
            modeName = "PromodeVideo";
            Analytics.logEvent("HDcamera_A_Android_用户行为数据", "HDcamera_A_Android_用户行为数据", "PromodeVideo_保存失败", "1.2");
        } else if (ModeSettings.Holder.instance.isMode6()) {
            modeName = "ShortVideo";
            Analytics.logEvent("HDcamera_A_Android_用户行为数据", "HDcamera_A_Android_用户行为数据", "短视频_保存失败", "1.3");
        } else if (ModeSettings.Holder.instance.isMode2()) {
            modeName = "Video";
            Analytics.logEvent("HDcamera_A_Android_用户行为数据", "HDcamera_A_Android_用户行为数据", "Video_保存失败", "1.2");
        }
        // failureType 0 to 6 each picks a reason text; any other value leaves reason empty. For
        // example, failureType 9 in mode 2 sends "Video_保存失败_".
        if (failureType == 1) {
            reason = "切到后台";
        } else if (failureType == 0) {
            reason = "小于1s";
        } else if (failureType == 2) {
            reason = "启动读写文件失败";
        } else if (failureType == 3) {
            reason = "启动相机控制失败";
        } else if (failureType == 4) {
            reason = "启动储存空间不够";
        } else if (failureType == 5) {
            reason = "启动RUNTIME_EXCEPTION";
        } else if (failureType == 6) {
            reason = "录制结束保存";
        }
        String event = modeName + "_保存失败_" + reason;
        ToastUtil.warmUp();
        Analytics.logEvent("HDcamera_A_Android_用户行为数据", "HDcamera_A_Android_用户行为数据", event, "1.2.3");
    }

    /**
     * Preference key for each camera; for example, cameraId 1 gives "camera_resolution_1".
     */
    public static String cameraResolutionKey(int cameraId) {
        return "camera_resolution_" + cameraId;
    }

    /**
     * Trims the name, then turns spaces, apostrophes, ampersands and hyphens into underscores. For
     * example, " Rock & Roll-Mix " becomes "Rock___Roll_Mix". A null name throws
     * NullPointerException.
     */
    public static String sanitizeEventName(String name) {
        return name.trim().replaceAll(" ", "_").replaceAll("'", "_").replaceAll("&", "_").replaceAll("-", "_");
    }

    /**
     * For example, (0, true) gives "video_quality_0_highspeed" and (0, false) gives
     * "video_quality_0".
     */
    public static String videoQualityKey(int cameraId, boolean highSpeed) {
        StringBuilder sb = new StringBuilder();
        sb.append("video_quality_");
        sb.append(cameraId);
        sb.append(highSpeed ? "_highspeed" : "");
        return sb.toString();
    }

    /**
     * Null until initAnalytics runs; the two log methods create it on first use when an app
     * context exists.
     */
    public static FirebaseAnalytics analytics;

    /**
     * Synchronized so that concurrent first-use calls from logEvent or logEventWithParam run the
     * assignment one at a time.
     */
    public static synchronized void initAnalytics(Context context) {
        analytics = FirebaseAnalytics.getInstance(context);
    }

    /**
     * Starts the remote-config fetch and tutorial loading, sets HardwareInfo.mediumPerformance
     * from the 2K check and highPerformance from the 4K check, sends device info on first run, and
     * then runs runnable on the calling thread. runnable may be null.
     */
    public static void initDeviceSupport(Runnable runnable) {
        System.currentTimeMillis();
        ConfigManager.getInstance().fetchRemoteConfig();
        TutorialManager.Holder.INSTANCE.loadTutorials();
        HardwareInfo export4KHelper = HardwareInfo.getInstance();
        SharedPreferences preferences2K = CommonUtil.globalContext.getSharedPreferences("Export4KSp", Context.MODE_PRIVATE);
        // -1 means no cached result, so the asset lists are matched; a stored 1 or 0 is used
        // directly in the else branch.
        int support2K = preferences2K.getInt("support2K", -1);
        if (support2K == -1) {
            try {
                // The asset is a JSON array of objects, each with a "CpuName" string.
                String cpuNamesJson = CommonUtil.readAssetString("export/CpuNamesFor2K.json");
                ArrayList<String> cpuNames = new ArrayList<>();
                JSONArray jsonArray = new JSONArray(cpuNamesJson);
                for (int i = 0; i < jsonArray.length(); i++) {
                    cpuNames.add(jsonArray.getJSONObject(i).getString("CpuName"));
                }
                String cpuName = export4KHelper.getHardware();
                if (cpuName != null) {
                    // The hardware name, with its spaces removed, is compared case-insensitively
                    // to each entry both as written and with its spaces removed. For example,
                    // hardware "ABC 980" matches an entry "abc980" or "ABC 980".
                    String compactCpuName = cpuName.replaceAll(" ", "");
                    for (String name : cpuNames) {
                        if (compactCpuName.equalsIgnoreCase(name) || compactCpuName.equalsIgnoreCase(name.replaceAll(" ", ""))) {
                            export4KHelper.mediumPerformance = true;
                            break;
                        }
                    }
                }
                // When no CPU entry matches, Build.MODEL, lowercased and without spaces, is
                // compared the same way against the model list.
                if (!export4KHelper.mediumPerformance) {
                    List<String> phoneNames = (List) JsonUtils.fromJsonCollection(CommonUtil.readAssetString("rom/phone/HighPhoneNames.json"), ArrayList.class, String.class);
                    if (phoneNames != null && !phoneNames.isEmpty()) {
                        String model = Build.MODEL.toLowerCase().replace(" ", "");
                        if (model != null) {
                            for (String name : phoneNames) {
                                if (model.equalsIgnoreCase(name) || model.equalsIgnoreCase(name.replaceAll(" ", ""))) {
                                    export4KHelper.mediumPerformance = true;
                                    break;
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any read or JSON error counts as unsupported.
                Log.e("Export4KHelper", "init: ", e);
                export4KHelper.mediumPerformance = false;
            } finally {
                // Runs on both success and failure, so a failed check is stored as 0 and is not
                // retried on later calls.
                preferences2K.edit().putInt("support2K", export4KHelper.mediumPerformance ? 1 : 0).apply();
            }
        } else {
            export4KHelper.mediumPerformance = support2K > 0;
        }
        // Same Export4KSp file as the 2K check, but the result is stored under its own key.
        SharedPreferences preferences4K = CommonUtil.globalContext.getSharedPreferences("Export4KSp", Context.MODE_PRIVATE);
        int support4K = preferences4K.getInt("support4K", -1);
        if (support4K == -1) {
            try {
                String cpuNamesJson = CommonUtil.readAssetString("export/CpuNamesFor4K.json");
                ArrayList<String> cpuNames = new ArrayList<>();
                JSONArray jsonArray = new JSONArray(cpuNamesJson);
                for (int i = 0; i < jsonArray.length(); i++) {
                    cpuNames.add(jsonArray.getJSONObject(i).getString("CpuName"));
                }
                String cpuName = export4KHelper.getHardware();
                if (cpuName != null) {
                    String compactCpuName = cpuName.replaceAll(" ", "");
                    for (String name : cpuNames) {
                        if (compactCpuName.equalsIgnoreCase(name) || compactCpuName.equalsIgnoreCase(name.replaceAll(" ", ""))) {
                            export4KHelper.highPerformance = true;
                            break;
                        }
                    }
                }
                // Uses the same HighPhoneNames list as the 2K check, so a listed model gets both
                // flags.
                if (!export4KHelper.highPerformance) {
                    List<String> phoneNames = (List) JsonUtils.fromJsonCollection(CommonUtil.readAssetString("rom/phone/HighPhoneNames.json"), ArrayList.class, String.class);
                    if (phoneNames != null && !phoneNames.isEmpty()) {
                        String model = Build.MODEL.toLowerCase().replace(" ", "");
                        if (model != null) {
                            for (String name : phoneNames) {
                                if (model.equalsIgnoreCase(name) || model.equalsIgnoreCase(name.replaceAll(" ", ""))) {
                                    export4KHelper.highPerformance = true;
                                    break;
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Log.e("Export4KHelper", "init: ", e);
                export4KHelper.highPerformance = false;
            } finally {
                // As with 2K, a failed check is stored as 0 here and is not retried.
                preferences4K.edit().putInt("support4K", export4KHelper.highPerformance ? 1 : 0).apply();
            }
        } else {
            export4KHelper.highPerformance = support4K > 0;
        }
        Log.d("Export4KHelper", "support4k?" + export4KHelper.highPerformance);
        // The flag defaults to true, so the first call sends the event. It is cleared before the
        // cpuinfo read, so a later failure does not cause a resend.
        if (SharedConfig.getInstance().getDefaultStore().prefs.getBoolean("isFirstSendDeviceInfoGA", true)) {
            SharedConfig.getInstance().getDefaultStore().prefs.putBoolean("isFirstSendDeviceInfoGA", false);
            String model = Build.MODEL;
            String release = Build.VERSION.RELEASE;
            String hardware = null;
            try {
                // Takes the text after ": " on the first line that contains "hardware" in any
                // case. For example, "Hardware\t: ABC123" gives "ABC123". If no line matches or
                // the read fails, hardware stays null and the event name contains "null".
                FileReader fileReader = new FileReader("/proc/cpuinfo");
                BufferedReader bufferedReader = new BufferedReader(fileReader);
                while (true) {
                    String line = bufferedReader.readLine();
                    if (line == null) {
                        break;
                    } else if (line.toLowerCase().contains("hardware") && line.contains(": ")) {
                        hardware = line.substring(line.indexOf(": ") + 2);
                        break;
                    }
                }
                bufferedReader.close();
                fileReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            AppUtil.isAvailable();
            // The event name joins the model, Android release and hardware with underscores.
            Analytics.logEvent("HDcamera_A_Android_机型统计", "HDcamera_A_Android_机型统计", model + "_" + release + "_" + hardware, "1.2.1");
        }
        System.currentTimeMillis();
        if (runnable != null) {
            runnable.run();
        }
    }

    public static void logFilterUsage() {
        // The shot count is logged before the mode check, so modes 7 and 8 still count the shot
        // even though they skip the filter events.
        logPhotoCount();
        if (ModeSettings.getInstance().isMode7() || ModeSettings.Holder.instance.isMode8()) {
            return;
        }
        Filter filter = FilterRepository.getInstance().selectedFilter;
        if (filter != null) {
            Analytics.logEvent("HDcamera_A_Android_用户行为数据", "HDcamera_A_Android_用户行为数据", "拍摄统计_滤镜", "1.2");
            Analytics.logEvent("HDcamera_A_Android_用户行为数据", "HDcamera_A_Android_用户行为数据", "拍摄统计_滤镜_" + filter.categoryName, "1.2");
            // isBasicMode picks the video-split event; every other mode gets the picture event.
            if (ModeSettings.Holder.instance.isBasicMode()) {
                Analytics.logEvent("HDcamera_A_Android_用户行为数据", "HDcamera_A_Android_用户行为数据", "拍摄统计_滤镜_视频", "1.2");
            } else {
                Analytics.logEvent("HDcamera_A_Android_用户行为数据", "HDcamera_A_Android_用户行为数据", "拍摄统计_滤镜_图片", "1.2");
            }
        }
    }

    /**
     * 记录无参数的埋点事件
     */
    public static void logEvent(String event) {
        String eventName = event;
        // If appContext is also null, no instance exists and the Firebase send below is skipped;
        // only the reporters, when enabled, receive the event.
        if (analytics == null && CommonUtil.appContext != null) {
            initAnalytics(CommonUtil.appContext);
        }
        // 过滤掉非法字符
        eventName = sanitizeEventName(eventName);
        // 上报事件
        if (EventSwitch.enabled) {
            // Both reporter calls get the cleaned name and the same "old_version" value.
            VersionLogger reporter = VersionLogger.InstanceHolder.instance;
            reporter.logEventWithValue(eventName, "old_version");
            reporter.logEventIfVerbose(eventName, "old_version");
        }
        // 发送信息至firebase
        if (analytics != null) {
            analytics.logEvent(eventName, null);
        }
    }

    /**
     * 记录有参数的埋点事件
     */
    public static void logEventWithParam(String eventKey, String event, String value, String minorVer) {

        // A null value throws NullPointerException at the next step, before anything is reported.
        if (analytics == null && CommonUtil.appContext != null) {
            initAnalytics(CommonUtil.appContext);
        }
        // Cleans the value like sanitizeEventName but keeps ampersands. For example, " A&B c-d "
        // becomes "A&B_c_d".
        String val = value.trim().replaceAll(" ", "_").replaceAll("'", "_").replaceAll("-", "_");
        String eventName = sanitizeEventName(event);

        // 上报事件
        EventSwitch.report(event, value, minorVer);

        Bundle bundle;
        if (analytics != null) {
            bundle = new Bundle();
            bundle.putString(eventKey, val);
            analytics.logEvent(eventName, bundle);
        }
    }

    public static void logVideoRecordStats(boolean isFront, long duration) {
        Analytics.logEvent("HDcamera_A_Android_用户行为数据", "HDcamera_A_Android_用户行为数据", "视频拍摄总次数", "1.2");
        String chooseSize;
        int video_high;
        if (isFront) {
            Analytics.logEvent("HDcamera_A_Android_用户行为数据", "HDcamera_A_Android_用户行为数据", "拍摄统计_Video_前置", "1.3.3");
        }
        // The frame-rate label comes from the fps index that CameraController currently holds.
        Analytics.logEvent("HDcamera_A_Android_用户行为数据", "HDcamera_A_Android_用户行为数据", "拍摄统计_Video_帧率为" + CameraSettings.getVideoFps(CameraController.Holder.instance.fpsIndex), "1.3.3");
        if (!ModeSettings.getInstance().isMode7() && !ModeSettings.Holder.instance.isMode8()) {
            // video_high holds the format code here and the size mode further down. Codes 0 to 3
            // map to h264, hevc, 3gpp and webm; any other code sends no format event.
            video_high = CameraSettings.getVideoFormat();
            if (video_high == 0) {
                Analytics.logEvent("HDcamera_A_Android_用户行为数据", "HDcamera_A_Android_用户行为数据", "拍摄统计_视频格式_h264", "1.2");
            } else if (video_high == 1) {
                Analytics.logEvent("HDcamera_A_Android_用户行为数据", "HDcamera_A_Android_用户行为数据", "拍摄统计_视频格式_hevc", "1.2");
            } else if (video_high == 2) {
                Analytics.logEvent("HDcamera_A_Android_用户行为数据", "HDcamera_A_Android_用户行为数据", "拍摄统计_视频格式_3gpp", "1.2");
            } else if (video_high == 3) {
                Analytics.logEvent("HDcamera_A_Android_用户行为数据", "HDcamera_A_Android_用户行为数据", "拍摄统计_视频格式_webm", "1.2");
            } else {
                ToastUtil.warmUp();
            }
        }
        if (!ModeSettings.getInstance().isMode7() && !ModeSettings.Holder.instance.isMode8()) {
            video_high = CameraSettings.getVideoSizeMode(isFront);
            // Only the four listed size constants send an event; any other size mode sends
            // nothing.
            if (video_high == CameraSettings.VIDEO_SIZE_4K) {
                Analytics.logEvent("HDcamera_A_Android_用户行为数据", "HDcamera_A_Android_用户行为数据", "拍摄统计_画幅_4K", "1.2");
            } else if (video_high == CameraSettings.VIDEO_SIZE_1080) {
                Analytics.logEvent("HDcamera_A_Android_用户行为数据", "HDcamera_A_Android_用户行为数据", "拍摄统计_画幅_1080", "1.2");
            } else if (video_high == CameraSettings.VIDEO_SIZE_720) {
                Analytics.logEvent("HDcamera_A_Android_用户行为数据", "HDcamera_A_Android_用户行为数据", "拍摄统计_画幅_720", "1.2");
            } else if (video_high == CameraSettings.VIDEO_SIZE_480) {
                Analytics.logEvent("HDcamera_A_Android_用户行为数据", "HDcamera_A_Android_用户行为数据", "拍摄统计_画幅_480", "1.2");
            }
        }
        // logFilterUsage starts with logPhotoCount, so each recording also adds to the total shot
        // count and the per-mode count.
        logFilterUsage();
        // isMode2 is checked before isVideoMode; if neither holds, the prefix is empty and the
        // event name starts with "_".
        if (ModeSettings.getInstance().isMode2()) {
            chooseSize = "video";
        } else if (ModeSettings.Holder.instance.isVideoMode()) {
            chooseSize = "proVideo";
        } else {
            chooseSize = "";
        }
        //录制时长-分钟-统计 根据录制时长区间来统计
        float minutes = duration * 1.0F / 1000.0F / 60.0F;
        String st;
        if (minutes < 31) {
            st = "0_30min";
        } else if (minutes < 61) {
            st = "31_60min";
        } else if (minutes < 91) {
            st = "61_90min";
        } else if (minutes < 121) {
            st = "91_120min";
        } else {
            st = "";
        }
        Analytics.logEvent("HDcamera_A_Android_用户行为数据", "HDcamera_A_Android_用户行为数据", chooseSize + "_录制时长统计_" + st, "1.3");
    }

    public static void logPhotoCount() {
        // The total count is always sent, whatever the mode index.
        Analytics.logEvent("HDcamera_A_Android_用户行为数据", "HDcamera_A_Android_用户行为数据", "拍摄总次数", "1.3");
        // Index 3 sends a pro-mode count plus either the photo or the video count, chosen by
        // isProPhotoMode. Index 8 sends nothing more, and index 5 or any unlisted index goes to
        // default, which sends no count.
        switch (ModeSettings.getInstance().getFunctionIndex()) {
            case 0:
                Analytics.logEvent("HDcamera_A_Android_用户行为数据", "HDcamera_A_Android_用户行为数据", "Square_拍摄次数", "1.2");
                break;
            case 1:
                Analytics.logEvent("HDcamera_A_Android_用户行为数据", "HDcamera_A_Android_用户行为数据", "Photo_拍摄次数", "1.2");
                break;
            case 2:
                Analytics.logEvent("HDcamera_A_Android_用户行为数据", "HDcamera_A_Android_用户行为数据", "Video_拍摄次数", "1.2");
                break;
            case 3:
                Analytics.logEvent("HDcamera_A_Android_用户行为数据", "HDcamera_A_Android_用户行为数据", "promode_拍摄次数", "1.2");
                if (ModeSettings.Holder.instance.isProPhotoMode()) {
                    Analytics.logEvent("HDcamera_A_Android_用户行为数据", "HDcamera_A_Android_用户行为数据", "promodePhoto_拍摄次数", "1.2");
                } else {
                    Analytics.logEvent("HDcamera_A_Android_用户行为数据", "HDcamera_A_Android_用户行为数据", "promodeVideo_拍摄次数", "1.2");
                }
                break;
            case 4:
                Analytics.logEvent("HDcamera_A_Android_用户行为数据", "HDcamera_A_Android_用户行为数据", "Pano_拍摄次数", "1.2");
                break;
            case 6:
                Analytics.logEvent("HDcamera_A_Android_用户行为数据", "HDcamera_A_Android_用户行为数据", "shortVideo_拍摄次数", "1.3");
                break;
            case 7:
                Analytics.logEvent("HDcamera_A_Android_用户行为数据", "HDcamera_A_Android_用户行为数据", "timeLapse_拍摄次数", "1.3");
                break;
            case 8:
                break;
            default:
                ToastUtil.warmUp();
                break;

        }
    }
}
