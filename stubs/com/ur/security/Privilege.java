// Stand-in for the host program's privilege, a plain stand-in where no password is set, so nothing is locked: reports a privilege level.
package com.ur.security;

public interface Privilege<T> {
    T getLevel();
}
