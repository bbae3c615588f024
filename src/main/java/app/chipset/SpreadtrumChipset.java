/*
 * Loads this family's chip list the first time it is needed and derives the chip name from the
 * hardware string. The vendor word and all spaces are stripped from the lowercased text. Two
 * platform names are then mapped to specific model names by maximum CPU frequency.
 */
package app.chipset;

import android.text.TextUtils;

import app.cpu.CpuInfoUtil;
import config.ConfigLoader;
import com.prilaren.deviceinfo.cpu.CpuBean;

import java.util.List;

/**
 * 紫光展锐
 */
public final class SpreadtrumChipset extends ChipsetDetector {

    @Override
    public final List<CpuBean> loadCpuBeans() {
        ConfigLoader loader = ConfigLoader.SingletonHolder.INSTANCE;
        if (loader.spreadtrumCpuBeanList == null) {
            loader.spreadtrumCpuBeanList = ConfigLoader.loadCpuBeanList("spreadtrum.json");
        }
        return loader.spreadtrumCpuBeanList;
    }

    @Override
    public final String parseChipName() {
        String name = CpuInfoUtil.getHardwareName();
        if (TextUtils.isEmpty(name)) return null;

        name = name.toLowerCase();
        name = name.replace("unisoc", "");
        name = name.replaceAll(" ", "");

        int cpuMaxFreq = CpuInfoUtil.getMaxCpuFrequency();
        if (cpuMaxFreq <= 0) { // 没有频率
            return name;
        }

        // Thresholds are strict. The first name splits at 1950, and the second gives one name
        // above 1900, another above 1800 up to 1900, and a third at 1800 or below. For example,
        // 1850 gives the middle name, and other names pass through unchanged.
        if ("ums512".equals(name)) {
            if (cpuMaxFreq > 1950) name = "t618";
            else name = "t610";
        } else if ("ums9230".equals(name)) {
            if (cpuMaxFreq > 1900) name = "t616";
            else if (cpuMaxFreq > 1800) name = "t612";
            else name = "t606";
        }
        return name;
    }

}
