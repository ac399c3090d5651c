// Stand-in for the host program's arm model: gives the state of each joint.
package com.ur.monitor.model;

public interface Arm {
    Joint getJoint(JointType jointType);
}
