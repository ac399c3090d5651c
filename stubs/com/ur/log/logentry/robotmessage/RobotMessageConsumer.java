// Stand-in for the host program's message decoder: reads one message type's payload into a robot message.
package com.ur.log.logentry.robotmessage;

import java.io.DataInput;
import java.io.IOException;

public interface RobotMessageConsumer {
    boolean sendNotification();

    int consume(DataInput dataInputStream, int messageLength, RobotMessage robotMessage) throws IOException;
}
