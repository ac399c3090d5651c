package com.ur.polyscope.logging.internal;

import com.ur.logging.histogram.LifetimeLogger;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The robot's log history and age for the widgets and probes of this bundle.
 */
@Singleton
public class RobotLogService {
    private final LifetimeLogger lifetimeLogger;

    @Inject
    RobotLogService(LifetimeLogger lifetimeLogger) {
        this.lifetimeLogger = lifetimeLogger;
    }

    public void saveLoglistMessages() {
        LifetimeLogger.saveLoglistMessages();
    }

    /**
     * The robot's age in ms at the given controller time, or -1 while the controller time is
     * unknown (no robot state received yet).
     */
    public long getTimeInMillis(long controllerTimestamp) {
        // LifetimeLogger returns the lifetime reached so far for such a timestamp. Here a
        // timestamp of 0 or less gives -1 instead, so callers can show no time.
        if (controllerTimestamp <= 0) {
            return -1;
        }
        return lifetimeLogger.controllerTimestampToLifetimeTimestamp(controllerTimestamp);
    }
}
