// Stand-in for the host program's robot message listener: is told of each decoded controller message.
package com.ur.log.logentry.robotmessage;

public interface RobotMessageListener {
    void handleRobotMessage(RobotMessage robotMessage);
}
