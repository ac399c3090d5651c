// Stand-in for the host program's joint current limits: a fixed maximum current per joint.
package com.ur.polyscope.robot.configuration;

public class RobotJointCurrent {
    private static final double[] MAX_CURRENT = {12.0, 12.0, 10.0, 5.0, 5.0, 5.0};

    public double getJointMaxCurrent(int joint) {
        return MAX_CURRENT[joint];
    }
}
