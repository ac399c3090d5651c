// Stand-in for the host program's action locking, a plain stand-in where no password is set, so nothing is locked: enables an action when its privilege is UNLOCKED.
package com.ur.polyscope.security;

import com.ur.security.Privilege;

import javax.swing.Action;

public class LockActionCreator {
    public void lockWithPrivilege(Action action, Privilege<LockablePrivilegeLevel> privilege) {
        action.setEnabled(privilege.getLevel() == LockablePrivilegeLevel.UNLOCKED);
    }
}
