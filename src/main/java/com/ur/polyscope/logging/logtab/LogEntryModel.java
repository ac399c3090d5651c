/*
 * Keeps a Swing list model of log entries built from incoming robot messages. Each message is
 * parsed into an entry, written to the lifetime log and, unless filtered out, appended to a
 * concurrent queue; the queue marks the update task dirty. On the Swing thread, that task trims
 * the queue to the configured in-memory length and inserts each newly visible entry above the
 * trailing placeholder row. Level flags and filter text decide visibility, and setFilters rebuilds
 * the whole list from the queue. The attachment model is kept in step with added, removed and
 * replaced entries, and its change callback repaints every row.
 */
package com.ur.polyscope.logging.logtab;

import com.ur.lang.EqualsUtil;
import com.ur.lang.StringUtils;
import com.ur.log.SuggestionProvider;
import com.ur.log.logentry.LogEntry;
import com.ur.log.logentry.LogEntryNull;
import com.ur.log.logentry.robotmessage.RobotMessage;
import com.ur.log.logentry.robotmessage.RobotMessageListener;
import com.ur.logging.histogram.LifetimeLogger;
import com.ur.polyscope.logging.internal.LogSettings;
import com.ur.swing.SwingUtil;
import com.ur.view.constants.comm.RobotMessageType;
import com.ur.view.constants.errorcodes.ReportLevel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.inject.Inject;
import javax.swing.DefaultListModel;

class LogEntryModel extends DefaultListModel implements RobotMessageListener {
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss.SSS";
    private final LifetimeLogger lifetimeLogger;

    private final Map<RobotMessageType, SuggestionProvider> suggestionProviderMap;
    private final LogSettings settings;
    private final ConcurrentLinkedQueue<LogEntry> robotMessagesQueue = new ConcurrentLinkedQueue<>();
    private final AttachmentModel attachmentModel;
    /**
     * Created here so handleRobotMessage can mark it dirty before startTimers runs; startTimers
     * replaces it with a fresh task because a TimerTask can be scheduled only once.
     */
    private UpdateModelTask updateModelTask = new UpdateModelTask();
    /**
     * Level filters for setFilters and filter(); until setFilters is called, only error-level
     * entries are shown.
     */
    private boolean information;
    private boolean warning;
    private boolean error = true;
    /**
     * Empty means no text filtering; otherwise matching is a case-insensitive substring test on
     * the entry's toString.
     */
    private String filterText = "";

    @Inject
    LogEntryModel(LifetimeLogger lifetimeLogger, Map<RobotMessageType, SuggestionProvider> suggestionProviderMap, LogSettings settings, AttachmentModel attachmentModel) {
        this.lifetimeLogger = lifetimeLogger;
        this.suggestionProviderMap = suggestionProviderMap;
        this.settings = settings;
        this.attachmentModel = attachmentModel;
        // The callback is forwarded to the Swing thread, and the changed range 0..getSize() makes
        // every row repaint.
        this.attachmentModel.setNotify(new Runnable() {
            @Override
            public void run() {
                SwingUtil.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        fireContentsChanged(LogEntryModel.this, 0, getSize());
                    }
                });
            }
        });
    }

    /**
     * Each call starts two new timer threads. The update task runs every 200 ms from the start,
     * and the attachment task every 200 ms after a 100 ms delay, so the two ticks are offset by
     * half a period.
     */
    void startTimers() {
        Timer updateModelTimer = new Timer("LogEntryModel-update-timer");
        Timer updateAttachmentsTimer = new Timer("LogEntryModel-attachments-timer");
        updateModelTask = new UpdateModelTask();
        updateModelTimer.schedule(updateModelTask, 0, 200);
        updateAttachmentsTimer.schedule(attachmentModel.getTimerTask(), 100, 200);
    }

    void setFilterText(String filterText) {
        this.filterText = filterText;
    }

    /**
     * The entry is written to the lifetime log inside getParseMessage even when it is then not
     * queued.
     */
    public void handleRobotMessage(RobotMessage robotMessage) {
        LogEntry message = getParseMessage(robotMessage);
        if (message != null && isMessageToBeCached(message)) {
            robotMessagesQueue.add(message);
            updateModelTask.markDirty();
        }
    }

    /**
     * The update task runs on the calling thread and only posts its work to Swing. Because Swing
     * runs posted work in order, the empty invokeAndWait blocks until that work has been applied.
     */
    void forceUpdateModel() {
        updateModelTask.markDirty();
        updateModelTask.run();
        SwingUtil.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                // Wait for messages to be shown.
            }
        });
    }

    /**
     * Polls the oldest entries until the queue holds at most the configured length, then drops
     * them from the list and the attachment model. For example, a limit of 1000 with 1003 queued
     * removes the three oldest.
     */
    private void fitRobotMessageQueueSizeToSettings() {
        List<LogEntry> logEntriesToRemove = new ArrayList<LogEntry>();
        while (robotMessagesQueue.size() > settings.lengthOfLogInMemoryBeforePersist()) {
            logEntriesToRemove.add(robotMessagesQueue.poll());
        }
        for (LogEntry logEntry : logEntriesToRemove) {
            removeElement(logEntry);
            attachmentModel.removeEntry(logEntry);
        }
    }

    private boolean isMessageToBeCached(LogEntry message) {
        // With developer information off, only INFO, WARNING, VIOLATION and FAULT entries are
        // queued; developer levels are discarded.
        return settings.showDeveloperInformation() || isNonDevelopementInfo(message);
    }

    private boolean isNonDevelopementInfo(LogEntry message) {
        return EqualsUtil.equalsOneOf(message.getWarningLevel(), ReportLevel.INFO, ReportLevel.WARNING, ReportLevel.VIOLATION, ReportLevel.FAULT);
    }

    /**
     * Returns null for suppressed messages. Otherwise it stamps the entry with the local receipt
     * time and the controller timestamp converted to lifetime time, and attaches a suggestion.
     */
    private LogEntry getParseMessage(final RobotMessage robotMessage) {
        if (doNotGenereateLogLine(robotMessage)) {
            return null;
        }
        String technicalTime = getTechnicalTime(robotMessage);
        // SimpleDateFormat is not thread-safe, and a new instance per call is never shared between
        // threads.
        String friendlyTime = new SimpleDateFormat(DATE_FORMAT).format(new Date());
        LogEntry entry = new LogEntry(robotMessage, friendlyTime, technicalTime);
        entry.setSuggestion(getSuggestion(robotMessage));
        lifetimeLogger.addLogLine(entry.export());
        return entry;
    }

    private boolean doNotGenereateLogLine(RobotMessage robotMessage) {
        return isInkognito(robotMessage) || isLabelOrFirmwareUpdate(robotMessage);
    }

    private boolean isInkognito(final RobotMessage robotMessage) {
        return StringUtils.containsWord(robotMessage.toString(), "inkognito");
    }

    private boolean isLabelOrFirmwareUpdate(RobotMessage robotMessage) {
        return EqualsUtil.equalsOneOf(robotMessage.type, RobotMessageType.PROGRAM_LABEL, RobotMessageType.FIRMWARE_UPDATE_STATUS, RobotMessageType.PROGRAM_LABEL_THREADS);
    }

    private String getSuggestion(RobotMessage robotMessage) {
        SuggestionProvider suggestionProvider = suggestionProviderMap.get(robotMessage.type);
        // Message types with no registered provider get an empty suggestion.
        return suggestionProvider == null ? "" : suggestionProvider.getSuggestion(robotMessage);
    }

    protected String getTechnicalTime(RobotMessage robotMessage) {
        return lifetimeLogger.getTimeString(lifetimeLogger.controllerTimestampToLifetimeTimestamp(robotMessage.timestamp));
    }

    /**
     * Example: with the error filter on and filterText "Joint", a FAULT entry whose text contains
     * "joint" is shown, while one without that text is hidden.
     */
    private boolean isMessageToBeShown(LogEntry message) {
        if (message == null) {
            return false;
        }

        boolean shouldShowBasedOnLevel = filter(message) != null;
        if (StringUtils.isNullOrEmpty(filterText)) {
            return shouldShowBasedOnLevel;
        } else {
            return shouldShowBasedOnLevel && message.toString().toLowerCase().contains(filterText.toLowerCase());
        }
    }

    /**
     * Matches on hashCode rather than equals and returns the first row with an equal hash; returns
     * -1 for null or when no row matches.
     */
    int findIndex(LogEntry logEntry) {
        if (logEntry != null) {
            int selectedMessageHashCode = logEntry.hashCode();
            int size = getSize();
            for (int i = 0; i < size; i++) {
                LogEntry nextLogEntry = getLogEntry(i);
                if (nextLogEntry != null && nextLogEntry.hashCode() == selectedMessageHashCode) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Compares the wrapped message by identity, not by equals.
     */
    int findIndex(RobotMessage message) {
        for (int i = 0; i < getSize(); i++) {
            LogEntry entry = getLogEntry(i);
            if (entry != null && message == entry.getMessage()) {
                return i;
            }
        }
        return -1;
    }

    boolean doAnyMessagesHaveAttachments() {
        return attachmentModel.size() > 0;
    }

    /**
     * Runs on the calling thread. It rebuilds the list from every queued entry that passes the new
     * flags and gives the same filtered list to the attachment model.
     */
    void setFilters(boolean information, boolean warning, boolean error) {
        this.information = information;
        this.warning = warning;
        this.error = error;
        fitRobotMessageQueueSizeToSettings();
        List<LogEntry> filteredList = new ArrayList<>();
        for (LogEntry logEntry : robotMessagesQueue) {
            if (isMessageToBeShown(logEntry)) {
                filteredList.add(logEntry);
            }
        }
        replaceElements(this, filteredList);
        attachmentModel.replaceElements(filteredList);
    }

    public static void replaceElements(final DefaultListModel listModel, final List<?> result) {
        replaceElements(listModel, result.toArray(new Object[0]));
    }

    /**
     * Exactly one LogEntryNull is appended last, because the update task inserts new entries at
     * getSize() - 1, just above that row.
     */
    public static void replaceElements(DefaultListModel listModel, Object[] elements) {
        removeAll(listModel);
        addAll(listModel, elements);
        listModel.addElement(new LogEntryNull());
    }

    public static void removeAll(DefaultListModel listModel) {
        listModel.removeAllElements();
    }

    public static void addAll(DefaultListModel listModel, Object[] elements) {
        for (Object each : elements) {
            listModel.addElement(each);
        }
    }
    /**
     * Returns the entry when a switched-on flag covers its level, or null otherwise. Developer
     * levels count only while developer information is shown. Example: with information off and
     * warning on, a DEVL_WARNING entry is returned only if showDeveloperInformation() is true.
     */
    private LogEntry filter(LogEntry entry) {

        if (information) {
            if (entry.getWarningLevel() == ReportLevel.INFO) {
                return entry;
            }
            boolean developmentInformation = EqualsUtil.equalsOneOf(entry.getWarningLevel(), ReportLevel.DEBUG, ReportLevel.DEVL_DEBUG, ReportLevel.DEVL_INFO);
            if (developmentInformation && settings.showDeveloperInformation()) {
                return entry;
            }
        }

        if (warning) {
            if (entry.getWarningLevel() == ReportLevel.WARNING) {
                return entry;
            }

            boolean developmentWarning = entry.getWarningLevel() == ReportLevel.DEVL_WARNING;
            if (developmentWarning && settings.showDeveloperInformation()) {
                return entry;
            }
        }

        if (error) {
            if (entry.getWarningLevel() == ReportLevel.FAULT || entry.getWarningLevel() == ReportLevel.VIOLATION) {
                return entry;
            }

            boolean developmentError = EqualsUtil.equalsOneOf(entry.getWarningLevel(), ReportLevel.DEVL_FAULT, ReportLevel.DEVL_VIOLATION);
            if (developmentError && settings.showDeveloperInformation()) {
                return entry;
            }
        }
        return null;
    }

    /**
     * The list is left empty, so the next update tick adds the placeholder rows again before any
     * new entries.
     */
    void clearLogs() {
        clear();
        tryToClearCachedMessages();

        LifetimeLogger.saveLoglistMessages();
        attachmentModel.clear();
    }

    private void tryToClearCachedMessages() {
        robotMessagesQueue.clear();
    }

    LogEntry getLogEntry(int i) {
        return (LogEntry) get(i);
    }

    /**
     * Applies queued entries to the model at most once per timer tick, and only when something has
     * changed. The dirty flag is volatile because message threads, the timer thread and the Swing
     * thread all touch it. It starts true so the first tick fills in the placeholders.
     */
    private class UpdateModelTask extends TimerTask {

        private volatile boolean dirty = true;

        @Override
        public void run() {
            // Avoids posting Swing work when nothing has changed since the last applied update.
            if (!dirty) {
                return;
            }
            SwingUtil.invokeLater(new Runnable() {
                @Override
                public void run() {
                    // An earlier queued update may already have applied the pending changes.
                    if (!dirty) {
                        return;
                    }
                    // Cleared before the queue is read, so a message queued meanwhile marks it
                    // dirty again for the next run.
                    dirty = false;
                    fitRobotMessageQueueSizeToSettings();
                    // An empty model, at start or after clearLogs, first receives FILLER_COUNT
                    // placeholder rows.
                    if (getSize() == 0) {
                        for (int i = 0; i < InnerLogTab.FILLER_COUNT; i++) {
                            LogEntryModel.this.addElement(new LogEntryNull());
                        }
                    }
                    // Each tick rescans the whole queue; the contains check skips entries already
                    // shown, so new entries keep queue order above the final placeholder.
                    for (LogEntry logEntry : robotMessagesQueue) {
                        if (isMessageToBeShown(logEntry) && !contains(logEntry)) {
                            LogEntryModel.this.add(getSize() - 1, logEntry);
                            attachmentModel.addIfAttachment(logEntry);
                        }
                    }
                }
            });
        }

        void markDirty() {
            dirty = true;
        }
    }
}
