/*
 * Builds the Swing action behind the log tab's export button for one log entry; clicking it opens
 * the file manager's save dialog and copies the entry's flight report into the file chosen there.
 * The entry's report state is read once, when the action is built, to choose the label and the
 * enabled state, so a caller must build a new action to pick up a finished report.
 */
package com.ur.polyscope.logging.internal;

import com.ur.disk.Directories;
import com.ur.log.logentry.LogEntry;
import com.ur.logging.resources.TextResource;
import com.ur.polyscope.filemanager.FileManagerConfiguration;
import com.ur.polyscope.filemanager.FileTypePersistence;
import com.ur.polyscope.filemanager.PerformingFileContainer;
import com.ur.polyscope.filemanager.URFileFilter;
import com.ur.polyscope.filemanager.filter.ZipFileFilter;
import com.ur.polyscope.flightrecorder.FlightRecorderReporter;
import com.ur.polyscope.logging.logtab.AttachmentModel;
import com.ur.util.logging.Log;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.inject.Inject;
import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * Makes the export button's action for a log entry: it saves the entry's flight report to a file
 * that the user chooses. Its members are injected statically by ServiceBinderImpl.
 */
public class ExportButtonActionFactory {

    /**
     * These static fields are filled by injection. createExportAction reads textResource directly,
     * so the injection must happen before its first call.
     */
    @Inject
    static TextResource textResource;
    @Inject
    static FileTypePersistence fileTypePersistence;
    @Inject
    static FlightRecorderReporter flightRecorderReporter;
    @Inject
    static ZipFileFilter zipFileFilter;

    /**
     * The action is disabled for an entry without a report, and shows reportGenerating while the
     * report is being made.
     */
    @SuppressWarnings("serial")
    public static Action createExportAction(final LogEntry logEntry) {
        // A report that exists but whose task is not done counts as generating. An entry with no
        // report, or a null entry, is not generating and gets the export label.
        boolean generating = AttachmentModel.hasReport(logEntry) && !AttachmentModel.isReportReady(logEntry);
        // The label is fixed here and never refreshed on this action.
        Action action = new AbstractAction(generating ? textResource.reportGenerating() : textResource.exportReport()) {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                // The report id is read when the button is clicked, not when the action is built.
                final String reportId = logEntry.getMessage().report.getReportId();
                PerformingFileContainer container = new PerformingFileContainer() {
                    @Override
                    public boolean perform() {
                        // try-with-resources closes the report stream on every path; a null stream
                        // means no report is available and perform returns false.
                        try (InputStream report = flightRecorderReporter.getReport(reportId)) {
                            if (report == null) {
                                return false;
                            }
                            // Copies into whatever file the container holds when perform runs,
                            // replacing any file already there.
                            Files.copy(report, getFile().toPath(), StandardCopyOption.REPLACE_EXISTING);
                            return true;
                        } catch (IOException e) {
                            // A failed copy is logged and reported to the caller as false rather
                            // than thrown.
                            Log.error("Report " + reportId + " was not exported: " + e);
                            return false;
                        }
                    }
                };
                // The suggested name is the report id plus ".zip".
                container.setFile(new File(reportId + ".zip"));
                fileTypePersistence.saveFile(container, new FileManagerConfiguration(textResource.exportReport(),
                        FileManagerConfiguration.Access.UNRESTRICTED, Directories.programs(), new URFileFilter[]{zipFileFilter}));
            }
        };
        // Only an entry whose report task is done gets an enabled action. A generating action
        // therefore shows its generating label while disabled.
        action.setEnabled(AttachmentModel.isReportReady(logEntry));
        return action;
    }
}
