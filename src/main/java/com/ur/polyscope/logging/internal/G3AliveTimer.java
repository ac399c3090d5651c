/*
 * Shows the robot's lifetime as a label on the G3 run screen. Each robot state's controller
 * timestamp goes through RobotLogService to a lifetime in milliseconds, which LifetimeLogger
 * formats into days and clock time.
 */
package com.ur.polyscope.logging.internal;

import com.ur.logging.histogram.LifetimeLogger;
import com.ur.logging.resources.TextResource;
import com.ur.monitor.RobotState;
import com.ur.monitor.RobotStateListener;
import com.ur.swing.extensible.VerticalPlacementExtension;
import com.ur.util.event.EventManager;

import javax.inject.Inject;
import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * The robot age on the G3 run screen, updated with every robot state.
 */
public class G3AliveTimer implements VerticalPlacementExtension, RobotStateListener {
    public static final String ALIVE_TIMER = "aliveTimer.G3RunPanel";

    private final JLabel label = new JLabel();
    private final TextResource textResource;
    private final RobotLogService robotLogService;
    private final LifetimeLogger lifetimeLogger;

    @Inject
    G3AliveTimer(TextResource textResource, RobotLogService robotLogService, LifetimeLogger lifetimeLogger,
            EventManager eventManager) {
        this.textResource = textResource;
        this.robotLogService = robotLogService;
        this.lifetimeLogger = lifetimeLogger;
        label.setName(ALIVE_TIMER);
        // Shows "--" until the first robot state arrives.
        label.setText(textResource.runningTime("--"));
        // Registered as a strong listener, so it stays subscribed for as long as the event manager
        // holds it.
        eventManager.addStrongListener(RobotStateListener.class, this);
    }

    @Override
    public JComponent getComponent() {
        return label;
    }

    @Override
    public void updateRobotState(RobotState robotState) {
        long time = robotLogService.getTimeInMillis(robotState.timestamp);
        // A negative time means the timestamp was 0 or less and shows "--". For example, 90061001
        // ms is formatted as "1d 01:01:01.001".
        label.setText(textResource.runningTime(time < 0 ? "--" : lifetimeLogger.getTimeString(time)));
    }
}
