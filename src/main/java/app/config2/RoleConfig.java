/*
 * Holds a role level and an enabled flag; Holder.INSTANCE is one shared, mutable config that
 * starts with role ROLE_LOW and enabled false.
 */
package app.config2;

import app.user.role.UserRoleLevel;

public final class RoleConfig {

    // shared instance, created with the lowest role
    public static final class Holder {
        public static final RoleConfig INSTANCE;

        static {
            RoleConfig config = new RoleConfig();
            config.role = UserRoleLevel.ROLE_LOW;
            INSTANCE = config;
        }
    }

    public UserRoleLevel role;
    public boolean enabled;

}
