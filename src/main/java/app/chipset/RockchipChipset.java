/*
 * Supplies this family's chip list. It loads the JSON file into the ConfigLoader singleton the
 * first time and returns the kept list after that.
 */
package app.chipset;

import config.ConfigLoader;
import com.prilaren.deviceinfo.cpu.CpuBean;

import java.util.List;

/**
 * 瑞芯微
 */
public final class RockchipChipset extends ChipsetDetector {

    @Override
    public final List<CpuBean> loadCpuBeans() {
        ConfigLoader loader = ConfigLoader.SingletonHolder.INSTANCE;
        if (loader.rockchipCpuBeanList == null) {
            loader.rockchipCpuBeanList = ConfigLoader.loadCpuBeanList("rockchip.json");
        }
        return loader.rockchipCpuBeanList;
    }
}
