// Stand-in for the host program's flight report triggers: the kinds of event a report is made for.
package com.ur.polyscope.flightrecorder;

public enum FlightRecorderTriggerType {
    SYSTEM_CONFIGURATION_REPORT, CONTROLLER_REPORTED_ERROR, SOFTWARE_FAILURE
}
