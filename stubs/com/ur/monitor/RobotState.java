// Stand-in for the host program's robot state: the controller's power and temperature readings.
package com.ur.monitor;

public class RobotState {
    public long timestamp;
    public float robotVoltage48V, robotCurrent, masterIOCurrent, toolCurrent, masterTemperature;
}
