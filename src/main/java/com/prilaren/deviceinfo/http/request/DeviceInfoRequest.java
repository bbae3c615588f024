/*
 * Gathers the device's hardware and OS identity into public fields. genRequest fills each field
 * from Build, system properties, ActivityManager, /proc/meminfo, CpuInfoUtil and a short-lived EGL
 * context, then calls fillBlank to turn null text fields into empty strings. genKey and gennKey
 * derive MD5 hex keys from those fields: genKey uses every field except appId, and gennKey uses
 * only CPU and SoC identity. The numeric fields start at -1, and genRequest overwrites each of
 * them.
 */
package com.prilaren.deviceinfo.http.request;

import androidx.annotation.Nullable;

import app.device.RomProps;

import app.assets.AssetLoader;
import app.cpu.CpuInfoUtil;

import ads.render.PbufferEglContext;

import android.app.ActivityManager;
import android.content.Context;
import android.opengl.GLES20;
import android.os.Build;
import android.text.TextUtils;

import app.chipset.ChipsetDetector;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceInfoRequest {
    public String appId;

    public String phoneBrand;
    public String phoneModel;   // Build.MODEL
    public String phoneManufacture;
    public String product;
    public String device;
    public String board;
    public String platform;
    public String gpuModel;
    public String socManufacturerByBuild;
    public String socModelByBuild;
    public String hardware;

    public String cpuFullNameByCpuInfoFile;
    /**
     * -1 marks a value that genRequest has not filled yet.
     */
    public long memoryByMemoryInfo = -1L;
    public long memoryByMemInfoFile = -1L;
    public int cpuCoreCountByRuntime = -1;
    public int cpuCoreCountByPresentFile = -1;
    public String cpuFrequencies;

    public String supportABIs;
    public String glVersion;
    public int systemVersion = -1;
    
    private static boolean isDebugEnabled() {
        return false;
    }

    /**
     * Builds a text that lists every field except appId, in declaration order, and returns its MD5
     * digest as 32 lowercase hex characters, so a change in any one field gives a different key.
     * getBytes uses the platform default charset. If MD5 is unavailable the result is "".
     */
    private String genKey() {
        Locale locale = Locale.ENGLISH;
        String detail = new StringBuilder("DeviceInfoDetail(phoneBrand='").append(phoneBrand)
                .append("', phoneModel='").append(phoneModel)
                .append("', phoneManufacture='").append(phoneManufacture)
                .append("', product='").append(product)
                .append("', device='").append(device)
                .append("', board='").append(board)
                .append("', platform='").append(platform)
                .append("', gpuModel='").append(gpuModel)
                .append("', socManufacturerByBuild='").append(socManufacturerByBuild)
                .append("', socModelByBuild='").append(socModelByBuild)
                .append("', hardware='").append(hardware)
                .append("', cpuFullNameByCpuInfoFile='").append(cpuFullNameByCpuInfoFile)
                .append("', memoryByMemoryInfo=").append(memoryByMemoryInfo)
                .append(", memoryByMemInfoFile=").append(memoryByMemInfoFile)
                .append(", cpuCoreCountByRuntime=").append(cpuCoreCountByRuntime)
                .append(", cpuCoreCountByPresentFile=").append(cpuCoreCountByPresentFile)
                .append(", cpuFrequencies='").append(cpuFrequencies)
                .append("', supportABIs='").append(supportABIs)
                .append("', glVersion='").append(glVersion)
                .append("', systemVersion=").append(systemVersion)
                .append(")").toString();
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] digest = md5.digest(detail.getBytes());
            return toHexString(digest);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Returns "" when all six identity fields are empty. Otherwise the key is built from
     * cpuFullNameByCpuInfoFile + socManufacturerByBuild + socModelByBuild, and falls back to board
     * + hardware + platform only when those first three are all empty. A field that is still null,
     * because fillBlank has not run yet, is concatenated as the text "null".
     */
    private String gennKey() {
        if (TextUtils.isEmpty(cpuFullNameByCpuInfoFile) && TextUtils.isEmpty(socManufacturerByBuild) && TextUtils.isEmpty(socModelByBuild) && TextUtils.isEmpty(board) && TextUtils.isEmpty(hardware) && TextUtils.isEmpty(this.platform)) {
            return "";
        }
        String cpuModel = cpuFullNameByCpuInfoFile + socManufacturerByBuild + socModelByBuild;
        if (TextUtils.isEmpty(cpuFullNameByCpuInfoFile) && TextUtils.isEmpty(socManufacturerByBuild) && TextUtils.isEmpty(socModelByBuild)) {
            cpuModel = board + hardware + this.platform;
        }
        
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] digest = md5.digest(cpuModel.getBytes());
            return toHexString(digest);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }
    
    /**
     * Turns each byte into two lowercase hex digits. 255 & b lifts the signed byte into 0..255 (-1
     * becomes 255, written "ff"), and a single digit gets a leading zero (10 is written "a", then
     * "0a").
     */
    private String toHexString(byte[] buffer) {
        StringBuilder sb = new StringBuilder();
        for (byte b : buffer) {
            String hex = Integer.toHexString(255 & b);
            if (hex.length() == 1) {
                hex = "0" + hex;
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    /**
     * Replaces every null or empty text field with "", so later string handling never meets null.
     * The numeric fields keep their values.
     */
    @Nullable
    public void fillBlank() {
        if (TextUtils.isEmpty(this.appId)) {
            this.appId = "";
        }
        if (TextUtils.isEmpty(this.phoneBrand)) {
            this.phoneBrand = "";
        }
        if (TextUtils.isEmpty(this.phoneModel)) {
            this.phoneModel = "";
        }
        if (TextUtils.isEmpty(this.phoneManufacture)) {
            this.phoneManufacture = "";
        }
        if (TextUtils.isEmpty(this.product)) {
            this.product = "";
        }
        if (TextUtils.isEmpty(this.device)) {
            this.device = "";
        }
        if (TextUtils.isEmpty(this.board)) {
            this.board = "";
        }
        if (TextUtils.isEmpty(this.platform)) {
            this.platform = "";
        }
        if (TextUtils.isEmpty(this.gpuModel)) {
            this.gpuModel = "";
        }
        if (TextUtils.isEmpty(this.socManufacturerByBuild)) {
            this.socManufacturerByBuild = "";
        }
        if (TextUtils.isEmpty(this.socModelByBuild)) {
            this.socModelByBuild = "";
        }
        if (TextUtils.isEmpty(this.hardware)) {
            this.hardware = "";
        }
        if (TextUtils.isEmpty(this.cpuFullNameByCpuInfoFile)) {
            this.cpuFullNameByCpuInfoFile = "";
        }
        if (TextUtils.isEmpty(this.cpuFrequencies)) {
            this.cpuFrequencies = "";
        }
        if (TextUtils.isEmpty(this.supportABIs)) {
            this.supportABIs = "";
        }
        if (TextUtils.isEmpty(this.glVersion)) {
            this.glVersion = "";
        }
    }

    /**
     * Builds a fully populated instance for the current device. It reads AssetLoader.appContext,
     * which must be set before this is called, or a NullPointerException is thrown.
     */
    public static DeviceInfoRequest genRequest() {
        DeviceInfoRequest deviceInfoRequest = new DeviceInfoRequest();
        deviceInfoRequest.phoneBrand = Build.BRAND;
        deviceInfoRequest.phoneModel = Build.MODEL;
        deviceInfoRequest.phoneManufacture = Build.MANUFACTURER;
        deviceInfoRequest.product = Build.PRODUCT;
        deviceInfoRequest.device = Build.DEVICE;
        deviceInfoRequest.board = Build.BOARD;
        deviceInfoRequest.platform = RomProps.getProperty("ro.board.platform");
        // The GL renderer string is read from a temporary off-screen EGL context, and
        // ChipsetDetector reduces it to a GPU model.
        deviceInfoRequest.gpuModel = ChipsetDetector.extractGpuModel(getGpuRenderer());

        // Build.SOC_MANUFACTURER and Build.SOC_MODEL exist only from API 31. On older systems
        // these fields stay null until fillBlank sets them to "".
        if (Build.VERSION.SDK_INT >= 31) {
            deviceInfoRequest.socManufacturerByBuild = Build.SOC_MANUFACTURER;
            deviceInfoRequest.socModelByBuild = Build.SOC_MODEL;
        }

        deviceInfoRequest.hardware = Build.HARDWARE;
        deviceInfoRequest.cpuFullNameByCpuInfoFile = CpuInfoUtil.getHardwareName();
        ActivityManager systemService = (ActivityManager) AssetLoader.appContext.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        // If the service is unavailable, memoryInfo keeps totalMem at 0, which makes
        // memoryByMemoryInfo 0.
        if (systemService != null) {
            systemService.getMemoryInfo(memoryInfo);
        }
        // totalMem is in bytes. It is divided by 10^9 in float math and rounded to whole decimal
        // gigabytes: 7,800,000,000 gives 7.8, which rounds to 8.
        deviceInfoRequest.memoryByMemoryInfo = Math.round(memoryInfo.totalMem / 1000.0f / 1000.0f / 1000.0f);
        // getTotalRam returns kilobytes, so dividing by 10^6 also gives decimal gigabytes:
        // 7,612,000 kB gives 7.612, which rounds to 8. A failed read gives 0.
        deviceInfoRequest.memoryByMemInfoFile = Math.round((getTotalRam() / 1000.0f) / 1000.0f);
        deviceInfoRequest.cpuCoreCountByRuntime = Runtime.getRuntime().availableProcessors();
        deviceInfoRequest.cpuCoreCountByPresentFile = CpuInfoUtil.getCpuCoreCount();
        // Frequencies are listed for the larger of the two core counts, so a runtime count of 8
        // and a file count of 6 give 8 entries.
        deviceInfoRequest.cpuFrequencies = getFrequencies(Math.max(deviceInfoRequest.cpuCoreCountByRuntime, deviceInfoRequest.cpuCoreCountByPresentFile));
        deviceInfoRequest.supportABIs = Arrays.toString(Build.SUPPORTED_ABIS);
        int glEsVersion = ((ActivityManager) AssetLoader.appContext.getSystemService(Context.ACTIVITY_SERVICE)).getDeviceConfigurationInfo().reqGlEsVersion;
        // reqGlEsVersion holds the major version in its upper 16 bits and the minor version in its
        // lower 16 bits. A value of 0 is replaced by 65536, which decodes to "1.0".
        if (glEsVersion == 0) {
            glEsVersion = 65536;
        }
        // Example: 196610 (0x30002) gives major 3 and minor 2, so the result is "3.2".
        deviceInfoRequest.glVersion = ((-65536 & glEsVersion) >> 16) + "." + (glEsVersion & 65535);
        deviceInfoRequest.systemVersion = Build.VERSION.SDK_INT;
        deviceInfoRequest.appId = AssetLoader.appContext.getPackageName();
        // Runs last so that every text field is non-null, including the SoC fields that are
        // skipped below API 31.
        deviceInfoRequest.fillBlank();
        return deviceInfoRequest;
    }

    /**
     * Returns "unknown" for a count of zero or less. Otherwise it makes one entry per core index
     * starting at 0, labelled with "MHz" only for positive readings. For example, count 2 with
     * readings 1800 and 0 gives "[1800MHz, unknown]".
     */
    private static String getFrequencies(int count) {
        if (count <= 0) {
            return "unknown";
        }

        String[] frequencies = new String[count];
        for (int i = 0; i < count; i++) {
            int freq = CpuInfoUtil.getCoreMaxFreq(i);
            if (freq <= 0) {
                frequencies[i] = "unknown";
            } else {
                frequencies[i] = freq + "MHz";
            }
        }
        return Arrays.toString(frequencies);
    }

    /**
     * Returns "" when initEgl fails. releaseEgl is called in both cases.
     */
    private static String getGpuRenderer() {
        String renderer = "";
        PbufferEglContext eglContext = new PbufferEglContext();
        if (eglContext.initEgl()) {
            renderer = GLES20.glGetString(GLES20.GL_RENDERER);
        }
        eglContext.releaseEgl();
        return renderer;
    }

    /**
     * Reads the first line of /proc/meminfo and keeps the last run of digits on it, so "MemTotal:
     * 7612000 kB" gives 7612000. An IOException leaves the result at 0.
     */
    private static long getTotalRam() {
        RandomAccessFile randomAccessFile = null;
        double totalRam = 0;
        try {
            randomAccessFile = new RandomAccessFile("/proc/meminfo", "r");
            String line = randomAccessFile.readLine(); // 读取meminfo第一行，系统总内存大小
            String value = "";
            Matcher matcher = Pattern.compile("(\\d+)").matcher(line);
            while (matcher.find()) {
                value = matcher.group(1);
            }
            randomAccessFile.close();
            totalRam = Double.parseDouble(value);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (randomAccessFile != null) {
                    randomAccessFile.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return (long) totalRam; // KB
    }

}
