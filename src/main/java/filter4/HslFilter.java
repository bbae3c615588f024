/*
 * GL filter for HSL adjustment that chooses its fragment shader from a device tier. The tier is
 * derived from total memory and the SoC name, stored in the shared RoleConfig, and reused by later
 * instances. The shader is chosen by comparing that tier's filter level with ROLE_MEDIUM_LOW's. At
 * draw time the 24 parameters are uploaded as eight vec3 values under u_Params.
 */
package filter4;

import android.app.ActivityManager;
import android.opengl.GLES20;
import android.os.Build;

import app.core.AppContext;
import app.device.DeviceMemory;
import app.privilege.UserRoleLevel;
import settings.RoleConfig;
import shader.ShaderLoader;
import app.chipset.ChipsetMatcher;
import app.quaratro.GlTexture;

import com.risingcabbage.hd.camera.R;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.nio.FloatBuffer;
import java.util.Arrays;

public final class HslFilter extends GlFilter {

    /**
     * Eight groups of three floats, all starting at 0.5.
     */
    public final float[] params = new float[3 * 8];

    public int paramsLocation = -1;

    public HslFilter() {
        super(selectShader());
        Arrays.fill(params, 0.5f);
    }

    private static String selectShader() {
        final RoleConfig cfg = RoleConfig.Holder.instance;
        if (!cfg.active) {
            // 内存大小，单位：GB
            int memory = deviceMemoryGB();
            // A memory query that yields 0 is treated as 1 GB, which lands in the lowest tier.
            if (memory == 0) {
                memory = 1;
            }
            final String chip = deviceChipName();
            final int level;
            // Tier examples: 3 GB gives 2; 4 GB on an unlisted chip gives 3; 6 GB gives 5 only
            // with an otherSocs chip, else 4; 8 GB or more gives 5 on any chip not in knownSocs; a
            // knownSocs chip with 4 GB or more gives 6. The otherSocs test groups as (match and
            // memory >= 6) or memory >= 8.
            if (memory <= 1) level = 1;
            else if (memory < 4) level = 2;
            else if (ChipsetMatcher.matchesSoc(chip, ChipsetMatcher.knownSocs)) level = 6;
            else if (ChipsetMatcher.matchesSoc(chip, ChipsetMatcher.otherSocs) && memory >= 6 || memory >= 8) level = 5;
            else if (memory == 4) level = 3;
            else level = 4;
            if (level >= 6) cfg.role = UserRoleLevel.ROLE_HIGH;
            else if (level >= 5) cfg.role = UserRoleLevel.ROLE_MEDIUM_HIGH;
            else if (level >= 4) cfg.role = UserRoleLevel.ROLE_MEDIUM;
            else if (level >= 3) cfg.role = UserRoleLevel.ROLE_MEDIUM_LOW;
            else if (level >= 2) cfg.role = UserRoleLevel.ROLE_LOW;
            else cfg.role = UserRoleLevel.ROLE_SUPER_LOW;
            // Marking the config active makes later constructions skip the tier computation and
            // reuse the stored role.
            cfg.active = true;
            cfg.role.name();
        }
        // 低端机型使用优化后的HSL着色器
        if (cfg.role.privilege.getCanUseFilterLevel() <= UserRoleLevel.ROLE_MEDIUM_LOW.privilege.getCanUseFilterLevel()) {
            return ShaderLoader.readRaw(R.raw.koloro_filter_hsl_fs_new);
        } else {
            return ShaderLoader.readRaw(R.raw.koloro_filter_hsl_fs_original);
        }
    }

    // 读取并缓存设备总内存（GB，向上取整）
    private static int deviceMemoryGB() {
        int memory = DeviceMemory.memoryGb;
        // A cached value of 0 or less triggers a fresh query, so a failed query, which stores 0,
        // is retried on the next call.
        if (memory <= 0) {
            double gb = 0.0;
            try {
                ActivityManager activityManager = (ActivityManager) AppContext.context.getSystemService("activity");
                ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
                activityManager.getMemoryInfo(info);
                // totalMem is in bytes, is divided by 2^30 and is rounded up, so 5.5 GiB becomes
                // 6.
                gb = Math.ceil(info.totalMem / 1.0737418E9f);
            } catch (Exception e) {
                e.printStackTrace();
            }
            memory = (int) gb;
            DeviceMemory.memoryGb = memory;
        }
        return memory;
    }

    // 取 /proc/cpuinfo 最后一行的 Hardware 值，失败时使用 Build.HARDWARE
    private static String deviceChipName() {
        try (Reader reader = new FileReader("/proc/cpuinfo");
             BufferedReader bufferedReader = new BufferedReader(reader)) {
            String lastLine = "";
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                lastLine = line;
            }
            // Only the file's last line is checked; an empty file or a last line without Hardware
            // falls back to Build.HARDWARE.
            if (lastLine.contains("Hardware")) {
                // The value is the text after the first colon and the whitespace that follows it,
                // so "Hardware\t: X" yields "X".
                return lastLine.split(":\\s+", 2)[1];
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return Build.HARDWARE;
    }

    @Override
    public final void applyUniforms() {
        // The upload is skipped when the location lookup did not produce a valid location.
        if (isValidLocation(paramsLocation)) {
            GLES20.glUniform3fv(paramsLocation, params.length / 3,
                    FloatBuffer.wrap(params));
        }
    }

    @Override
    public final boolean setupLocations() {
        paramsLocation = getUniformLocation("u_Params");
        return true;
    }

    @Override
    public final boolean drawFrame(GlTexture texture) {
        return super.drawFrame(texture);
    }

    @Override
    public final void updateParams(float[] params) {
        // Copies as many values as the caller passes; a shorter array leaves the rest unchanged,
        // and one longer than 24 throws IndexOutOfBoundsException.
        System.arraycopy(params, 0, this.params, 0, params.length);
    }
}
