// Stand-in for the host's equality helper: tells whether a value equals any of several candidates.
package com.ur.lang;

import java.util.Objects;

public class EqualsUtil {
    public static boolean equalsOneOf(Object value, Object... candidates) {
        for (Object candidate : candidates) {
            if (Objects.equals(value, candidate)) {
                return true;
            }
        }
        return false;
    }
}
