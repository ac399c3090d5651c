// Stand-in for the host program's restricted points, a plain stand-in where no password is set, so nothing is locked: names what can be restricted.
package com.ur.polyscope.security;

public enum LockableRestrictedPoint {
    REPORT_EXPORT
}
