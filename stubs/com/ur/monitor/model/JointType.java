// Stand-in for the host program's joint names: the arm's six joints, numbered from the base.
package com.ur.monitor.model;

public enum JointType {
    BASE, SHOULDER, ELBOW, WRIST1, WRIST2, WRIST3;

    public static JointType fromJointNumber(int n) {
        return values()[n];
    }

    public int getJointNumber() {
        return ordinal();
    }
}
