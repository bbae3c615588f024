/*
 * Loads this family's chip list into the ConfigLoader singleton the first time it is needed. Once
 * a CpuBean has been matched, it may rename the chip by maximum CPU frequency when the bean's
 * cpuName ends in 7885.
 */
package app.chipset;

import android.text.TextUtils;

import app.cpu.CpuInfoUtil;
import config.ConfigLoader;
import com.prilaren.deviceinfo.cpu.CpuBean;

import java.util.List;

/**
 * 三星
 */
public final class SamsungChipset extends ChipsetDetector {

    @Override
    public final List<CpuBean> loadCpuBeans() {
        ConfigLoader loader = ConfigLoader.SingletonHolder.INSTANCE;
        if (loader.samsungCpuBeanList == null) {
            loader.samsungCpuBeanList = ConfigLoader.loadCpuBeanList("samsung.json");
        }
        return loader.samsungCpuBeanList;
    }

    @Override
    public final void refineChipName() {
        // Without a matched bean, a cpuName or a readable frequency, chipName is left unchanged.
        if (cpuBean == null || TextUtils.isEmpty(cpuBean.cpuName)) {
            return;
        }
        String cpuName = cpuBean.cpuName;
        int cpuMaxFreq = CpuInfoUtil.getMaxCpuFrequency();
        if (cpuMaxFreq <= 0) {
            return;
        }
        boolean changeCpu = false;
        if (cpuName.endsWith("7885")) {
            // Below 1600 picks the first replacement, and 1600 up to 1799 picks the second. 1800
            // or more keeps the matched name, so 1700 takes the second.
            if (cpuMaxFreq < 1600) {
                changeCpu = true;
                chipName = "exynos7884";
            } else if (cpuMaxFreq < 1800) {
                changeCpu = true;
                chipName = "exynos7904";
            }
        }
        if (changeCpu) {
            applyChipName(chipName);
        }
    }
}
