/*
 * Identifies the chip of one vendor family. parseChipName takes a base name from the hardware
 * string through an ordered chain of regexes, then may swap it for a variant chosen by maximum CPU
 * frequency. refineChipName corrects an already-set chipName using frequency and the soc0 sysfs
 * files, passing each change to applyChipName. loadCpuBeans loads the family's JSON list into the
 * shared ConfigLoader and reuses it on later calls.
 */
package app.chipset;

import android.os.Build;
import android.text.TextUtils;

import app.cpu.CpuInfoUtil;
import config.ConfigLoader;
import app.text.ChipNameFormatter;
import com.prilaren.deviceinfo.cpu.CpuBean;

import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 高通
 */
public final class QualcommChipset extends ChipsetDetector {

    @Override
    public final List<CpuBean> loadCpuBeans() {
        // The list is kept on the ConfigLoader singleton, so the JSON file is read only by a call
        // that finds the field null.
        ConfigLoader loader = ConfigLoader.SingletonHolder.INSTANCE;
        if (loader.qualcommCpuBeanList == null) {
            loader.qualcommCpuBeanList = ConfigLoader.loadCpuBeanList("qualcomm.json");
        }
        return loader.qualcommCpuBeanList;
    }

    @Override
    public final void refineChipName() {
        int cpuMaxFreq = CpuInfoUtil.getMaxCpuFrequency();
        boolean changeCpu = false;
        // A non-positive frequency means none could be read, and this step is skipped. The name
        // changes only below 2698 or above 3090. For example, 2500 takes the first branch, while
        // 2900 keeps the name.
        if (cpuMaxFreq > 0) {
            if ("taro".equals(chipName)) {
                if (cpuMaxFreq < 2698) {
                    chipName = "sm7450ab";
                    changeCpu = true;
                } else if (cpuMaxFreq > 3090) {
                    chipName = "sm8475";
                    changeCpu = true;
                }
            }
        }
        if (changeCpu) {
            applyChipName(chipName);
        }
        // The sysfs files are read after the frequency step, so a soc_id match here overrides
        // whatever that step set.
        String machine = CpuInfoUtil.readFile("/sys/bus/soc/devices/soc0/machine");
        String socId = CpuInfoUtil.readFile("/sys/bus/soc/devices/soc0/soc_id");
        if (!TextUtils.isEmpty(machine) && !TextUtils.isEmpty(socId)) {
            boolean update = false;
            machine = machine.toLowerCase(Locale.US);
            // Only SoCs whose machine name does not already identify the chip are mapped by soc_id
            if (!machine.startsWith("msm") && !machine.startsWith("sdm") && !machine.startsWith("sm")) {
                // Only these three soc_id values are mapped. Any other value leaves chipName as it
                // is and skips applyChipName.
                if ("239".equals(socId)) {
                    update = true;
                    chipName = "msm8939";
                } else if ("415".equals(socId)) {
                    update = true;
                    chipName = "sm8350";
                } else if ("507".equals(socId)) {
                    update = true;
                    chipName = "sm6375";
                }
            }
            if (update) {
                applyChipName(chipName);
            }
        }
    }

    @Override
    public final String parseChipName() {
        String hardware = CpuInfoUtil.getHardwareName();
        String name = null;
        if (!TextUtils.isEmpty(hardware)) {
            hardware = hardware.toLowerCase(Locale.US);
            // The hardware string is already lowercased, so the patterns use lowercase only. They
            // are tried in order, and the first match wins. Group 1 is taken with its spaces
            // removed, so a capture of apq 1234 becomes apq1234. Patterns 7 and 8 are tried only
            // on API 26 and above.
            Pattern pattern1 = Pattern.compile("(msm\\s*[0-9a-z]{4}(pro|sg)*)\\b");
            Pattern pattern2 = Pattern.compile("(apq\\s*[0-9a-z]{4}(pro)*)\\b");
            Pattern pattern3 = Pattern.compile("(sd[ma][0-9]{3}g{0,1}(plus){0,1})\\b");
            Pattern pattern4 = Pattern.compile("(sm[0-9]{4}(_plus){0,1}(_ac|ac){0,1}(p)?)\\b");
            Pattern pattern5 = Pattern.compile("inc\\s+([0-9]{3})\\b");
            Pattern pattern6 = Pattern.compile("inc\\s+(sdm[a-z]{3,})\\b");
            Pattern pattern7 = Pattern.compile("inc\\.?\\s+([a-z]{4,})\\b");
            Pattern pattern8 = Pattern.compile("(qm[0-9]{3,4})\\b");
            Matcher matcher = pattern1.matcher(hardware);
            if (matcher.find()) {
                name = matcher.group(1);
                if (name != null) {
                    name = name.replace(" ", "");
                }
            } else {
                matcher = pattern2.matcher(hardware);
                if (matcher.find()) {
                    name = matcher.group(1);
                    if (name != null) {
                        name = name.replace(" ", "");
                    }
                } else {
                    matcher = pattern3.matcher(hardware);
                    if (matcher.find()) {
                        name = matcher.group(1);
                        if (name != null) {
                            name = name.replace(" ", "");
                        }
                    } else {
                        matcher = pattern4.matcher(hardware);
                        if (matcher.find()) {
                            name = matcher.group(1);
                            if (name != null) {
                                name = name.replace(" ", "");
                            }
                        } else {
                            // Pattern 5 catches a bare three-digit number after inc. 626 maps to a
                            // fixed name, and any other number gets the sdm prefix, so 660 becomes
                            // sdm660.
                            matcher = pattern5.matcher(hardware);
                            if (matcher.find()) {
                                name = matcher.group(1);
                                if (name != null) {
                                    String digits = name.replace(" ", "");
                                    if (digits.equals("626")) {
                                        name = "msm8953";
                                    } else {
                                        name = ChipNameFormatter.concat("sdm", digits);
                                    }
                                }
                            } else {
                                matcher = pattern6.matcher(hardware);
                                if (matcher.find()) {
                                    name = matcher.group(1);
                                    if (name != null) {
                                        name = name.replace(" ", "");
                                    }
                                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    matcher = pattern7.matcher(hardware);
                                    if (matcher.find()) {
                                        name = matcher.group(1);
                                        if (name != null) {
                                            name = name.replace(" ", "");
                                        }
                                    } else {
                                        matcher = pattern8.matcher(hardware);
                                        if (matcher.find()) {
                                            name = matcher.group(1);
                                            if (name != null) {
                                                name = name.replace(" ", "");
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
        // Without a base name the method returns null before it reads the frequency.
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        int cpuMaxFreq = CpuInfoUtil.getMaxCpuFrequency();
        if (cpuMaxFreq <= 0) { // 没有频率
            return name;
        }
        // All thresholds are strict. In the first case, above 2750 gives the ac name, above 2350
        // up to 2750 gives ab, and 2350 or below keeps the parsed name. For example, 2400 yields
        // the ab name, and either label of that case maps to the same results. Names not listed
        // are returned unchanged.
        switch (name) {
            case "sm7250":
            case "lito":
                if (cpuMaxFreq > 2750) name = "sm7250ac";
                else if (cpuMaxFreq > 2350) name = "sm7250ab";
                break;
            case "msm8953":
                if (cpuMaxFreq > 2100) name = "msm8953pro";
                break;
            case "msm8976":
                if (cpuMaxFreq > 1900) name = "msm8976pro";
                break;
            case "sm6150":
                if (cpuMaxFreq > 2100) name = "sm6150ac";
                break;
            case "sm7150":
                if (cpuMaxFreq > 2290) name = "sm7150ac";
                break;
            case "sm8250":
                if (cpuMaxFreq > 3150) name = "sm8250ac";
                else if (cpuMaxFreq > 2920) name = "sm8250ab";
                break;
            case "sm4350":
                if (cpuMaxFreq > 2100) name = "sm4350ac";
                break;
            case "sm7325":
                if (cpuMaxFreq > 2550) name = "sm7325af";
                else if (cpuMaxFreq > 2450) name = "sm7325ae";
                break;
        }
        return name;
    }
}
