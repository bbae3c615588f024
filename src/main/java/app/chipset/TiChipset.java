package app.chipset;

import app.deviceconfig.DeviceConfigLoader;
import com.prilaren.deviceinfo.cpu.CpuBean;

import java.util.List;

/**
 * 德州仪器
 */
public final class TiChipset extends ChipsetDetector {

    /**
     * Reads ti.json once and caches it on the shared loader; a null result is retried later.
     */
    @Override
    public final List<CpuBean> loadCpuBeans() {
        DeviceConfigLoader loader = DeviceConfigLoader.Holder.INSTANCE;
        if (loader.tiList == null) {
            loader.tiList = loader.loadFromAssets("ti.json");
        }
        return loader.tiList;
    }
}
