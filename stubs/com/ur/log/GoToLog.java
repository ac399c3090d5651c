// Stand-in for the host program's go-to-log hook: shows the log tab at a given robot message.
package com.ur.log;

import com.ur.log.logentry.robotmessage.RobotMessage;

public interface GoToLog {
    void goToLog(RobotMessage robotMessage);
}
