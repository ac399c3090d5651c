// Stand-in for the host program's log entry: one robot message with its times and suggestion.
package com.ur.log.logentry;

import com.ur.log.logentry.robotmessage.RobotMessage;
import com.ur.view.constants.errorcodes.ReportLevel;

public class LogEntry {
    private final RobotMessage message;
    private final String friendlyTime;
    private final String technicalTime;
    private String suggestion;

    public LogEntry(RobotMessage message, String friendlyTime, String technicalTime) {
        this.message = message;
        this.friendlyTime = friendlyTime;
        this.technicalTime = technicalTime;
    }

    public void setSuggestion(String suggestion) {
        this.suggestion = suggestion;
    }

    public String getSuggestion() {
        return suggestion;
    }

    public RobotMessage getMessage() {
        return message;
    }

    public ReportLevel getWarningLevel() {
        return message.warningLevel;
    }

    public String getFriendlyTime() {
        return friendlyTime;
    }

    public String getTechnicalTime() {
        return technicalTime;
    }

    @Override
    public String toString() {
        return message.toString();
    }

    public String export() {
        return friendlyTime + "\t" + technicalTime + "\t" + getWarningLevel() + "\t" + toString();
    }
}
