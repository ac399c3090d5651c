// Stand-in for the host program's controller message kinds: names the message types the log decodes.
package com.ur.view.constants.comm;

public enum RobotMessageType {
    TEXT, ERROR_CODE, PROGRAM_LABEL, FIRMWARE_UPDATE_STATUS, PROGRAM_LABEL_THREADS
}
