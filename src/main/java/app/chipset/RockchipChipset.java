package app.chipset;

import app.deviceconfig.DeviceConfigLoader;
import com.prilaren.deviceinfo.cpu.CpuBean;

import java.util.List;

/**
 * 瑞芯微
 */
public final class RockchipChipset extends ChipsetDetector {

    /**
     * Reads rockchip.json once and caches it on the shared loader; a null result is retried on the
     * next call.
     */
    @Override
    public final List<CpuBean> loadCpuBeans() {
        DeviceConfigLoader loader = DeviceConfigLoader.Holder.INSTANCE;
        if (loader.rockchipList == null) {
            loader.rockchipList = loader.loadFromAssets("rockchip.json");
        }
        return loader.rockchipList;
    }
}
