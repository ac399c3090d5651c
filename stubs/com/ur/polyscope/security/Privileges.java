// Stand-in for the host program's privileges, a plain stand-in where no password is set, so nothing is locked: every point is UNLOCKED.
package com.ur.polyscope.security;

import com.ur.security.Privilege;

public class Privileges {
    public Privilege<LockablePrivilegeLevel> getPrivilege(LockableRestrictedPoint point) {
        return () -> LockablePrivilegeLevel.UNLOCKED;
    }
}
