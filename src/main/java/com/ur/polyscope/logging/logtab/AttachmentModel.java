package com.ur.polyscope.logging.logtab;

import com.ur.log.logentry.LogEntry;

import java.util.List;
import java.util.Set;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Singleton;
import javax.swing.DefaultListModel;

/**
 * The shown log entries whose robot message carries a flight report; the log tab shows this list
 * while its attachment filter is on.
 */
@Singleton
@SuppressWarnings({"serial", "rawtypes", "unchecked"})
public class AttachmentModel extends DefaultListModel {
    /** Entries whose report is still being made; read by the timer thread. */
    private final Set<LogEntry> pendingReports = ConcurrentHashMap.newKeySet();
    // A no-op until setNotify, so the timer task can run before the tab sets it.
    private Runnable notify = new Runnable() {
        @Override
        public void run() {
        }
    };

    public static boolean hasReport(LogEntry logEntry) {
        return logEntry != null && logEntry.getMessage() != null && logEntry.getMessage().report != null;
    }

    public static boolean isReportReady(LogEntry logEntry) {
        return hasReport(logEntry) && logEntry.getMessage().report.getReportTask().isDone();
    }

    // Entries without a report are skipped. An entry whose report is not done is also watched by
    // the timer task.
    void addIfAttachment(LogEntry logEntry) {
        if (hasReport(logEntry)) {
            addElement(logEntry);
            if (!isReportReady(logEntry)) {
                pendingReports.add(logEntry);
            }
        }
    }

    void removeEntry(LogEntry logEntry) {
        removeElement(logEntry);
        pendingReports.remove(logEntry);
    }

    void replaceElements(List<LogEntry> logEntries) {
        clear();
        for (LogEntry logEntry : logEntries) {
            addIfAttachment(logEntry);
        }
    }

    // Clears the watched entries too, so replaceElements keeps none from the old list.
    @Override
    public void clear() {
        super.clear();
        pendingReports.clear();
    }

    void setNotify(Runnable notify) {
        this.notify = notify;
    }

    /**
     * Runs the notify once for every check that finds a pending report ready.
     */
    TimerTask getTimerTask() {
        return new TimerTask() {
            @Override
            public void run() {
                boolean anyReady = false;
                // The concurrent set lets entries be removed here, and added by other threads,
                // while this loop runs.
                for (LogEntry logEntry : pendingReports) {
                    if (isReportReady(logEntry)) {
                        pendingReports.remove(logEntry);
                        anyReady = true;
                    }
                }
                if (anyReady) {
                    notify.run();
                }
            }
        };
    }
}
