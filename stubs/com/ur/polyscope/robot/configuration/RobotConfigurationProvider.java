// Stand-in for the host program's robot configuration: hands out the joint current limits.
package com.ur.polyscope.robot.configuration;

public class RobotConfigurationProvider {
    private final RobotJointCurrent robotJointCurrent = new RobotJointCurrent();

    public RobotJointCurrent getRobotJointCurrent() {
        return robotJointCurrent;
    }
}
