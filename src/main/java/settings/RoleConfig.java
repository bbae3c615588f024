/*
 * Shared role setting that starts at ROLE_LOW, plus an active flag; Holder creates the single
 * instance when first used.
 */
package settings;

import app.privilege.UserRoleLevel;

public final class RoleConfig {
    public UserRoleLevel role = UserRoleLevel.ROLE_LOW;
    public boolean active;

    public static final class Holder {
        public static final RoleConfig instance = new RoleConfig();
    }
}
