// Stand-in for the host program's empty log entry: a blank placeholder at the end of the log list.
package com.ur.log.logentry;

public class LogEntryNull extends LogEntry {
    public LogEntryNull() {
        super(null, "", "");
    }

    @Override
    public String toString() {
        return "";
    }
}
