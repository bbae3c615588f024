/*
 * Provides this family's chip list. It is read from its JSON file into the shared ConfigLoader the
 * first time and reused after that.
 */
package app.chipset;

import config.ConfigLoader;
import com.prilaren.deviceinfo.cpu.CpuBean;

import java.util.List;

/**
 * 德州仪器
 */
public final class TiChipset extends ChipsetDetector {

    @Override
    public final List<CpuBean> loadCpuBeans() {
        ConfigLoader loader = ConfigLoader.SingletonHolder.INSTANCE;
        if (loader.tiCpuBeanList == null) {
            loader.tiCpuBeanList = ConfigLoader.loadCpuBeanList("ti.json");
        }
        return loader.tiCpuBeanList;
    }
}
