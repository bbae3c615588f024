/*
 * Picks between two fragment shaders by a device performance tier, computed once from total memory
 * and chipset name and cached in the shared RoleConfig singleton. It then feeds 24 floats to the
 * shader as eight vec3 values. The tier is worked out inside the base constructor call, so the
 * first instance pays for the memory query and the /proc/cpuinfo read, and later instances reuse
 * the stored role. setParams overwrites a prefix of the array and onPrepareDraw uploads all of it.
 */
package app.filter4;

import android.app.ActivityManager;
import android.content.Context;
import android.opengl.GLES20;
import android.os.Build;

import app.chipset.ChipsetMatcher;
import app.config2.RoleConfig;
import app.device.DeviceMemory;
import app.user.role.UserRoleLevel;
import gl.util.GlUtil;
import app.core.AppContext;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.nio.FloatBuffer;
import java.util.Arrays;

/**
 * Filter whose shader is chosen by the device performance tier.
 */
public final class GpuTierParamsFilter extends BaseFilter {

    /**
     * Starts as 24 copies of 0.5, read by the shader in groups of three.
     */
    public final float[] params;
    public int paramsLocation;

    public GpuTierParamsFilter() {
        super(selectShader());
        this.params = new float[24];
        this.paramsLocation = -1;
        Arrays.fill(this.params, 0.5F);
    }

    private static String selectShader() {
        final RoleConfig instance = RoleConfig.Holder.INSTANCE;
        // enabled marks that the role is already computed; once set, only the shader choice below
        // runs.
        if (!instance.enabled) {
            int ceil = DeviceMemory.memoryGb;
            // Zero or less triggers a fresh query; a failed query stores 0, so the next instance
            // queries again.
            if (ceil <= 0) {
                try {
                    ActivityManager activityManager = (ActivityManager) AppContext.context.getSystemService(Context.ACTIVITY_SERVICE);
                    ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                    activityManager.getMemoryInfo(memoryInfo);
                    // Total memory in GB, rounded up
                    ceil = (int) Math.ceil(memoryInfo.totalMem / (1024.0F * 1024.0F * 1024.0F));
                } catch (Exception e) {
                    e.printStackTrace();
                    ceil = 0;
                }

                DeviceMemory.memoryGb = ceil;
            }

            // Unknown memory counts as 1 GB, which lands in the lowest tier.
            if (ceil == 0) {
                ceil = 1;
            }

            String name;

            // Uses the last line of /proc/cpuinfo when it is the "Hardware" entry
            try (FileReader fReader = new FileReader("/proc/cpuinfo");
                 BufferedReader bReader = new BufferedReader(fReader)) {
                String lastLine = "";
                String line;
                while ((line = bReader.readLine()) != null) {
                    lastLine = line;
                }

                if (lastLine.contains("Hardware")) {
                    name = lastLine.split(":\\s+", 2)[1];
                } else {
                    name = Build.HARDWARE;
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                name = Build.HARDWARE;
            } catch (IOException e) {
                e.printStackTrace();
                name = Build.HARDWARE;
            }

            int matchResult = 1;
            // Up to 1 GB gives tier 1 and 2 to 3 GB gives 2; from 4 GB up the chipset lists are
            // checked first, and exactly 4 GB otherwise gets 3.
            if (ceil > 1) {
                if (ceil < 4) {
                    matchResult = 2;
                } else if (ChipsetMatcher.matchesSoc(name, ChipsetMatcher.knownSocs)) {
                    matchResult = 6;
                } else if (ChipsetMatcher.matchesSoc(name, ChipsetMatcher.otherSocs) && ceil >= 6 || ceil >= 8) {
                    matchResult = 5;
                } else if (ceil== 4) {
                    matchResult = 3;
                } else {
                    matchResult = 4;
                }
            }

            if(matchResult >= 6) {
                instance.role = UserRoleLevel.ROLE_HIGH;
            } else if(matchResult >= 5) {
                instance.role = UserRoleLevel.ROLE_MEDIUM_HIGH;
            } else if(matchResult >= 4) {
                instance.role = UserRoleLevel.ROLE_MEDIUM;
            } else if(matchResult >= 3) {
                instance.role = UserRoleLevel.ROLE_MEDIUM_LOW;
            } else if(matchResult >= 2) {
                instance.role = UserRoleLevel.ROLE_LOW;
            } else {
                instance.role = UserRoleLevel.ROLE_SUPER_LOW;
            }

            instance.enabled = true;
            instance.role.name();
        }

        // Roles whose filter level is at or below the medium-low level get the first raw shader,
        // all others the second.
        return instance.role.privilege.getCanUseFilterLevel() <= UserRoleLevel.ROLE_MEDIUM_LOW.privilege.getCanUseFilterLevel() ? GlUtil.readShaderFromRaw(2131689523) : GlUtil.readShaderFromRaw(2131689524);

    }

    @Override
    public final boolean onInit() {
        this.paramsLocation = this.getUniformLocation("u_Params");
        return true;
    }

    @Override
    public final void onPrepareDraw() {
        if (BaseFilter.isValidLocation(this.paramsLocation)) {
            // The count is length / 3, so 24 floats upload as 8 vec3 values; an invalid location,
            // such as the initial -1, skips the upload.
            GLES20.glUniform3fv(this.paramsLocation, this.params.length / 3, FloatBuffer.wrap(this.params));
        }
    }

    @Override
    public final void setParams(final float[] params) {
        // Copies from index 0, so shorter arrays keep the old tail values and arrays longer than
        // 24 throw IndexOutOfBoundsException.
        System.arraycopy(params, 0, this.params, 0, params.length);
    }
}
