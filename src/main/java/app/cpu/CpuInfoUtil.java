/*
 * Static device helpers: reading system files, matching one OPPO aspect-ratio case, compact lookup
 * tables sized by capacity, a debounce gate, and guessing the chip vendor and CPU frequency. The
 * CPU helpers chain together. getMaxCpuFrequency asks getCpuCoreCount, which parses
 * /sys/devices/system/cpu/present through readFile, and then reads each core's cpuinfo_max_freq
 * through getCoreMaxFreq. newPowerOfTwoArray picks byte, short or int storage, and getTableEntry
 * and setTableEntry branch on that same runtime type. lastCallTime is static state shared by every
 * caller of isDebounceElapsed.
 */
package app.cpu;

import app.analytics.Analytics;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.prilaren.zendavo.App;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.regex.Pattern;


public final class CpuInfoUtil {
    public static App app;
    public static Object logger;

    // Reads a file through /system/bin/cat and returns its trimmed content.
    public static String readFile(final String path) {
        // Output is collected by spawning cat and reading its standard output in 24-byte chunks
        // until read returns -1.
        final String[] cmd = { "/system/bin/cat", path };
        StringBuilder buff = new StringBuilder();
        final ProcessBuilder processBuilder = new ProcessBuilder(cmd);

        try {
            Process process = processBuilder.start();
            InputStream s = process.getInputStream();
            byte[] chunk = new byte[24];
            int count;
            while ((count = s.read(chunk)) != -1)
                buff.append(new String(chunk, 0, count));
            s.close();
            process.destroy();

        } catch (IOException ex) {
            ex.printStackTrace();
            // Any I/O failure throws away partial output, so callers get an empty string rather
            // than a truncated one.
            buff =new StringBuilder("");

        }

        // Trimming removes the trailing newline that sysfs files end with, which lets
        // Integer.parseInt in the callers succeed.
        return buff.toString().trim();
    }

    /**
     * Returns true only on the OPPO PDSM00 model, with force false, when width/height is within
     * 0.01 of 4:3 or 1:1. For example, 1440x1080 gives 1.333 and returns true, while 1920x1080
     * gives 1.778 and returns false. A zero height gives an infinite or NaN ratio and returns
     * false.
     */
    public static boolean isOppoAspectRatioBug(double width, double height, boolean force) {
        if (!"OPPO".equalsIgnoreCase(Build.MANUFACTURER)) {
            return false;
        }
        if (!"PDSM00".equalsIgnoreCase(Build.MODEL)) {
            return false;
        }
        if (force) {
            return false;
        }
        double ratio = width / height;
        return Math.abs(ratio - 4.0f / 3) < 0.01 || Math.abs(ratio - 1) < 0.01;
    }
    /**
     * highestOneBit equals the value only when exactly one bit is set, so this accepts powers of
     * two from 2 to 2^30. It then picks the narrowest type: up to 256 gives byte[], up to 65536
     * gives short[], and anything larger gives int[]. For example, 1024 gives short[1024].
     */
    public static Object newPowerOfTwoArray(final int capacity) {
        if (capacity < 2 || capacity > 1 << 30 || Integer.highestOneBit(capacity) != capacity) {
            throw new IllegalArgumentException("must be power of 2 between 2^1 and 2^30: " + capacity);
        }
        if (capacity <= (1<<8)) {
            return new byte[capacity];
        }
        if (capacity <= (1<<16)) {
            return new short[capacity];
        }
        return new int[capacity];
    }

    /**
     * True only for content URIs whose authority is exactly media; a null URI returns false.
     */
    public static boolean isMediaStoreUri(final Uri uri) {
        return uri != null && "content".equals(uri.getScheme()) && "media".equals(uri.getAuthority());
    }

    /**
     * Byte and short entries are masked with 0xFF and 0xFFFF so they read back unsigned; a stored
     * (byte)200 reads as 200, not -56. Any other object is cast to int[].
     */
    public static int getTableEntry(final int index, final Object table) {
        if (table instanceof byte[]) {
            return ((byte[])table)[index] & 0xFF;
        }
        if (table instanceof short[]) {
            return ((short[])table)[index] & 0xFFFF;
        }
        return ((int[])table)[index];
    }
    /**
     * The narrowing casts keep only the low 8 or 16 bits, so a value must fit the table's width to
     * read back unchanged; 300 stored in a byte[] reads back as 44.
     */
    public static void setTableEntry(final int index, final int value, final Object table) {
        if (table instanceof byte[]) {
            ((byte[])table)[index] = (byte)value;
        }
        else if (table instanceof short[]) {
            ((short[])table)[index] = (short)value;
        }
        else {
            ((int[])table)[index] = value;
        }
    }
    /**
     * Takes bits where mask is set and base everywhere else. For example, base 1100, bits 1010 and
     * mask 0110 give 1000 | 0010 = 1010.
     */
    public static int mergeBits(final int base, final int bits, final int mask) {
        return (base & ~mask) | (bits & mask);
    }

    /**
     * Returns true, and records the time, only when more than 300 ms have passed since the last
     * accepted call; a rejected call does not move the window. The first call passes because
     * lastCallTime starts at 0. Math.abs also lets a clock set back by more than 300 ms pass.
     */
    public static boolean isDebounceElapsed() {
        long currTime = System.currentTimeMillis();

        long debounceTime = 300L;

        if (Math.abs(currTime - lastCallTime) > debounceTime) {
            lastCallTime = currTime;
            return true;
        }

        return false;
    }

    /**
     * Epoch milliseconds of the last call that isDebounceElapsed accepted.
     */
    public static long lastCallTime;

    //Mainly used for detecting which chip is currently used
    public static int detectChipPlatform(String builtinSystemPropertyorgetProp) {
        // Null or empty input returns PLATFORM_UNKNOWN (0).
        if (builtinSystemPropertyorgetProp == null || builtinSystemPropertyorgetProp.isEmpty()) {
            return PLATFORM_UNKNOWN;
        }

        // Lowercasing makes every prefix and pattern check below case-insensitive.
        builtinSystemPropertyorgetProp = builtinSystemPropertyorgetProp.toLowerCase();
        String lower = builtinSystemPropertyorgetProp;
        // Branches run in order and the first match returns, so this test must stay ahead of the
        // broader sc/sp branch. sp7731 matches s[cp][78] followed by two or more digits and
        // returns UNISOC. A string that contains sc7 or sp7 but fails the pattern returns
        // PLATFORM_UNMATCHED (-1) and does not fall through.
        if (lower.contains("sc7") || lower.contains("sp7")) {
            if (Pattern.compile("s[cp][78]\\d{2,}").matcher(lower).find()){
                return PLATFORM_UNISOC;
            }else {
                return PLATFORM_UNMATCHED;
            }

        }
        if (lower.startsWith("ud7")) {
            if (Pattern.compile("ud7\\d{2,}").matcher(lower).find()){
                return PLATFORM_UNISOC;
            }else {
                return PLATFORM_UNMATCHED;
            }
        }
        // MediaTek
        if (lower.startsWith("mt") || lower.startsWith("mediatek")) {
            return PLATFORM_MEDIATEK;
        }
        // Rockchip
        if (lower.startsWith("rk")) {
            return PLATFORM_ROCKCHIP;
        }
        // Qualcomm check
        if (lower.startsWith("qcom") || lower.startsWith("msm") ||
                lower.startsWith("apq") || lower.startsWith("lahaina") ||
                lower.contains("qualcomm")) {
            return PLATFORM_QUALCOMM;
        }
        // Reached only when no earlier branch matched. sc9863a matches s[cp]\d{2,} and returns
        // UNISOC, while scanner has no digits and returns -1.
        if (lower.startsWith("sc") || lower.startsWith("sp")) {
            if (Pattern.compile("s[cp]\\d{2,}|scx\\d+").matcher(lower).find()){
                return PLATFORM_UNISOC;
            }else {
                return PLATFORM_UNMATCHED;
            }

        }
        if (lower.startsWith("ums")) {
            if (Pattern.compile("ums\\d{2,}").matcher(lower).find()){
                return PLATFORM_UNISOC;
            }else {
                return PLATFORM_UNMATCHED;
            }
        }

        // Samsung Exynos
        if (lower.contains("exynos") ||
                lower.contains("smdk") ||
                lower.contains("samsung") ||
                lower.startsWith("s5e")) {
            return PLATFORM_SAMSUNG_EXYNOS;
        }
        // hi followed by digits, such as hi3660, is HiSilicon; any other hi-prefixed string
        // returns -1.
        if (lower.startsWith("hi")) {
            if (Pattern.compile("hi\\d+").matcher(lower).find()){
                return PLATFORM_HISILICON;
            }else {
                return PLATFORM_UNMATCHED;
            }

        }
        // HiSilicon Kirin
        if (lower.startsWith("kirin")) {
            return PLATFORM_HISILICON;
        }
        if (lower.startsWith("pxa")) {
            return PLATFORM_PXA;
        }
        // Amlogic
        if (lower.startsWith("amlogic")) {
            return PLATFORM_AMLOGIC;
        }
        // Allwinner
        if (lower.startsWith("sun")) {
            if (Pattern.compile("sun\\d+").matcher(lower).find()){
                return PLATFORM_ALLWINNER;
            }else {
                return PLATFORM_UNMATCHED;
            }
        }
        // OMAP
        if (lower.startsWith("omap4")) {
            return PLATFORM_OMAP4;
        }
        // Matches any string that starts with song, but meri only as the whole string.
        if (lower.startsWith("song") ||
                lower.equals("meri")) {
            return PLATFORM_SONG;
        }
        // Only gs101 or gs201 count; gs301 returns -1.
        if (lower.startsWith("gs")) {
            if (Pattern.compile("gs[12]01").matcher(lower).find()){
                return PLATFORM_GOOGLE_TENSOR;
            }else {
                return PLATFORM_UNMATCHED;
            }
        }
        //Realtek
        if (lower.startsWith("rtd28")){
            return PLATFORM_REALTEK;
        }

        return PLATFORM_UNKNOWN;
    }

    // 手动定义芯片标识
    private static final int PLATFORM_UNKNOWN = 0;
    // A known prefix whose model number does not match
    private static final int PLATFORM_UNMATCHED = -1;
    private static final int PLATFORM_MEDIATEK = 1;
    private static final int PLATFORM_ROCKCHIP = 2;
    private static final int PLATFORM_QUALCOMM = 3;
    private static final int PLATFORM_UNISOC = 4;
    private static final int PLATFORM_SAMSUNG_EXYNOS = 5;
    private static final int PLATFORM_HISILICON = 6;
    private static final int PLATFORM_PXA = 7;
    private static final int PLATFORM_AMLOGIC = 9;
    private static final int PLATFORM_ALLWINNER = 10;
    private static final int PLATFORM_OMAP4 = 11;
    private static final int PLATFORM_SONG = 12;
    private static final int PLATFORM_GOOGLE_TENSOR = 15;
    private static final int PLATFORM_REALTEK = 16;

    public static int getCpuCoreCount() {
        String info = CpuInfoUtil.readFile("/sys/devices/system/cpu/present");
        if (!TextUtils.isEmpty(info) && info.contains("-")) {
            try {
                // Takes the number after the dash and adds one, so 0-7 gives 8. A value with no
                // dash, such as 0, or a missing file returns 0. A list such as 0-3,5-7 fails to
                // parse and also returns 0.
                return Integer.parseInt(info.split("-")[1]) + 1;
            } catch (Exception e) {
                Log.e("CpuInfoUtil", "getCpuCoreCount: ", e);
            }
        }
        return 0;
    }
    public static int getCoreMaxFreq(final int coreIndex) {
        final String freqText = readFile(String.format(Locale.getDefault(),
                "/sys/devices/system/cpu/cpu%d/cpufreq/cpuinfo_max_freq", coreIndex));
        int parsedFreq = 0;
        try {
            parsedFreq = Integer.parseInt(freqText);
            // Divides by 1000 until the value is at most 10000, so a kHz reading of 2841600
            // becomes 2841. An unreadable or non-numeric file leaves 0.
            while (parsedFreq > 10000) {
                parsedFreq /= 1000;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return parsedFreq;
    }
    public static String getHardwareName() {
        try {
            FileReader fileReader = new FileReader("/proc/cpuinfo");
            BufferedReader bf = new BufferedReader(fileReader);
                String line;
                String hardwareName = null;
                // Stops at the first line that contains hardware in any case and also contains ":
                // ", and returns the text after it. It returns null when no such line exists or
                // reading fails.
                while ((line = bf.readLine()) != null) {
                    if (line.toLowerCase().contains("hardware") && line.contains(": ")) {
                        hardwareName = line.substring(line.indexOf(": ") + 2);
                        break;
                    }
                }
                bf.close();
                fileReader.close();
                return hardwareName;
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
    }
    public static int getMaxCpuFrequency() {
        final int coreCount = getCpuCoreCount();
        if (coreCount <= 0) return 0;

        int max = 0;
        // Checks cores 0 through count-1 and keeps the highest maximum frequency; a core whose
        // file can't be read counts as 0.
        for (int i = 0; i < coreCount; i ++) {
            final int freq = getCoreMaxFreq(i);
            max = Math.max(max, freq);
        }
        return max;
    }

    public static void logMessage(String string) {
        // Sends the message as an analytics event only after logger has been set to a non-null
        // value.
        if(logger != null){
            Analytics.trackEvent(string, "1.6");
        }
    }

}
