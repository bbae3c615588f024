package app.chipset;

import config.ConfigLoader;
import com.prilaren.deviceinfo.cpu.CpuBean;

import java.util.List;

/**
 * A vendor whose CPU table is one asset and that has no chip-name rules of its own. The table is
 * read once; a null result is retried on the next call.
 */
public final class TableChipset extends ChipsetDetector {
    public final String assetName;
    public List<CpuBean> cpuBeans;

    public TableChipset(String assetName) {
        this.assetName = assetName;
    }

    @Override
    public final List<CpuBean> loadCpuBeans() {
        if (cpuBeans == null) {
            cpuBeans = ConfigLoader.loadCpuBeanList(assetName);
        }
        return cpuBeans;
    }
}
