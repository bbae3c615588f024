package com.prilaren.kolorofilter.entity;

/**
 * What one device tier may use: a flag, the highest filter level, and four side-length limits in
 * pixels (-1 for none).
 */
public final class UserRolePrivilege {
    public final boolean enabled;
    public final int canUseFilterLevel;
    public final int maxSize1;
    public final int maxSize2;
    public final int maxSize3;
    public final int maxSize4;

    public UserRolePrivilege(boolean enabled, int canUseFilterLevel, int maxSize1, int maxSize2, int maxSize3,
                             int maxSize4) {
        this.enabled = enabled;
        this.canUseFilterLevel = canUseFilterLevel;
        this.maxSize1 = maxSize1;
        this.maxSize2 = maxSize2;
        this.maxSize3 = maxSize3;
        this.maxSize4 = maxSize4;
    }

    public int getCanUseFilterLevel() {
        return canUseFilterLevel;
    }
}
