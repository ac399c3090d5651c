// Stand-in for the host program's wait helper: polls a condition until it holds or time runs out.
package com.ur.util;

import java.util.concurrent.TimeUnit;

public class Waiting {
    public interface ItHappens {
        boolean itHappened();
    }

    public static boolean until(ItHappens condition, long time, TimeUnit unit) {
        long deadline = System.nanoTime() + unit.toNanos(time);
        while (!condition.itHappened()) {
            if (System.nanoTime() - deadline >= 0) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return true;
    }
}
