/*
 * Six fixed role levels, each holding one UserRolePrivilege built when the class loads.
 * ROLE_SUPER_LOW is the only one with false as its first argument and -1 as its last.
 */
package app.user.role;

import com.prilaren.kolorofilter.entity.UserRolePrivilege;

public enum UserRoleLevel {

    ROLE_SUPER_LOW(new UserRolePrivilege(false, 2, 1920, 1920, 720, -1)),

    ROLE_LOW(new UserRolePrivilege(true, 2, 1920, 1920, 720, 1080)),

    ROLE_MEDIUM_LOW(new UserRolePrivilege(true, 3, 2560, 1920, 1080, 1920)),

    ROLE_MEDIUM(new UserRolePrivilege(true, 4, 2560, 1920, 1920, 1920)),

    ROLE_MEDIUM_HIGH(new UserRolePrivilege(true, 6, 2560, 2560, 1920, 1920)),

    ROLE_HIGH(new UserRolePrivilege(true, 7, 4096, 4096, 2560, 2560)),


    ;


    public final UserRolePrivilege privilege;

    private UserRoleLevel(UserRolePrivilege privilege) {
        this.privilege = privilege;
    }


}
