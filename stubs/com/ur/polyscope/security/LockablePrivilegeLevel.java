// Stand-in for the host program's privilege levels, a plain stand-in where no password is set, so nothing is locked: only UNLOCKED.
package com.ur.polyscope.security;

public enum LockablePrivilegeLevel {
    UNLOCKED
}
