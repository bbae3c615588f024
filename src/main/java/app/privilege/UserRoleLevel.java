/*
 * Gives each of six role levels a fixed UserRolePrivilege built from one boolean and five
 * integers; only ROLE_SUPER_LOW passes false and a last value of -1, and the privilege field stays
 * public and reassignable.
 */
package app.privilege;

import com.prilaren.kolorofilter.entity.UserRolePrivilege;

public enum UserRoleLevel {

    ROLE_SUPER_LOW(new UserRolePrivilege(false, 2, 1920,1920, 720, -1)),
    ROLE_LOW(new UserRolePrivilege(true, 2, 1920, 1920,720, 1080)),
    ROLE_MEDIUM_LOW(new UserRolePrivilege(true, 3, 2560, 1920, 1080, 1920)),
    ROLE_MEDIUM(new UserRolePrivilege(true, 4, 2560, 1920, 1920, 1920)),
    ROLE_MEDIUM_HIGH(new UserRolePrivilege(true, 6, 2560, 2560, 1920, 1920)),
    ROLE_HIGH(new UserRolePrivilege(true, 7, 4096, 4096, 2560, 2560));

    public UserRolePrivilege privilege;

    UserRoleLevel(UserRolePrivilege privilege) {
        this.privilege = privilege;
    }
}
