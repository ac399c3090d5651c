// Stand-in for the host program's suggestion source: gives a hint text for a robot message.
package com.ur.log;

import com.ur.log.logentry.robotmessage.RobotMessage;

public interface SuggestionProvider {
    String getSuggestion(RobotMessage robotMessage);
}
