package app.chipset;

import android.text.TextUtils;

import com.prilaren.deviceinfo.cpu.CpuBean;

import java.util.List;

/**
 * One chip vendor's CPU table and what was matched in it for this device: the chip name, the
 * CpuBean and the GPU renderer. Subclasses load their vendor's table and may read or correct the
 * chip name.
 */
public abstract class ChipsetDetector {
    public String chipName;
    public CpuBean cpuBean;
    public boolean matched;
    public boolean resolved;
    public String gpuRenderer;

    public abstract List<CpuBean> loadCpuBeans();

    /** The chip name read from the device, or null where the vendor has no rule. */
    public String parseChipName() {
        return null;
    }

    /** Vendor corrections after name matching; none by default. */
    public void refineChipName() {
    }

    /** Takes name as the chip name and looks it up again in the vendor's table. */
    public void applyChipName(String name) {
        chipName = name;
        matchByName(name, loadCpuBeans());
    }

    /** Matches the first table entry whose model list holds name. */
    public void matchByName(String name, List<CpuBean> beans) {
        if (TextUtils.isEmpty(name) || beans == null) {
            return;
        }
        for (CpuBean bean : beans) {
            if (bean != null && bean.isModelContain(name)) {
                chipName = name;
                cpuBean = bean;
                matched = true;
                return;
            }
        }
    }

    /** The GPU model in a GL_RENDERER string, e.g. "Adreno (TM) 640" gives "Adreno 640". */
    public static String extractGpuModel(String renderer) {
        if (renderer == null) {
            return null;
        }
        return renderer.replace("(TM)", "").replaceAll("\\s+", " ").trim();
    }
}
