// Stand-in for the host program's go-to-log receiver: is handed the hook that jumps to the log.
package com.ur.log;

public interface GoToLogConsumer {
    void setGoToLog(GoToLog goToLog);
}
