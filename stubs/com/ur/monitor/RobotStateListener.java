// Stand-in for the host program's robot state listener: is told of each new robot state.
package com.ur.monitor;

public interface RobotStateListener {
    void updateRobotState(RobotState robotState);
}
