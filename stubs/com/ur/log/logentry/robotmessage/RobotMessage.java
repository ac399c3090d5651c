// Stand-in for the host program's robot message: the decoded fields of one controller message.
package com.ur.log.logentry.robotmessage;

import com.ur.polyscope.controllerinterface.errorcode.ErrorCode;
import com.ur.polyscope.flightrecorder.ReportDescription;
import com.ur.view.constants.comm.RobotMessageType;
import com.ur.view.constants.errorcodes.ReportLevel;

public class RobotMessage {
    public RobotMessageType type;
    public long timestamp;
    public ErrorCode errorCode;
    public int errorArgument;
    public ReportLevel warningLevel;
    public Object value;
    public ReportDescription report;

    public RobotMessage() {
    }

    @Override
    public String toString() {
        String text = value == null ? "" : value.toString();
        if (errorCode == null) {
            return text;
        }
        return ("C" + errorCode.getId() + "A" + errorArgument + " " + text).trim();
    }
}
