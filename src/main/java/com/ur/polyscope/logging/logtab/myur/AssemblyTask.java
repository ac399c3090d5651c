/*
 * Runs a two-stage support-file export: it first asks the flight recorder for a configuration
 * report and waits up to five minutes for it. It then feeds every report the reporter lists at
 * that moment into one compressed target file and polls the compression for up to fifteen minutes.
 * Progress goes to the shared task monitor. The outcome is kept in a field that
 * getExportTaskResult returns and, unless silent mode is set, is shown as a message. setTargetFile
 * has to be called before run, because compression opens that file.
 */
package com.ur.polyscope.logging.logtab.myur;

import com.ur.logging.resources.TextResource;
import com.ur.polyscope.flightrecorder.FlightRecorder;
import com.ur.polyscope.flightrecorder.FlightRecorderReporter;
import com.ur.polyscope.flightrecorder.FlightRecorderTriggerType;
import com.ur.polyscope.flightrecorder.ReportDescription;
import com.ur.polyscope.persistence.compressed.CompressionFactory;
import com.ur.polyscope.persistence.compressed.CompressionProgressState;
import com.ur.polyscope.persistence.compressed.DeflateProgress;
import com.ur.polyscope.persistence.compressed.Deflater;
import com.ur.polyscope.persistence.compressed.DeflaterConfiguration;
import com.ur.polyscope.persistence.compressed.DeflaterSource;
import com.ur.swing.taskprogress.TaskMonitor;
import com.ur.util.Waiting;
import com.ur.util.concurrent.SequentialTask;
import com.ur.util.logging.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * The Assembly Task generates a System Configuration Report and compresses all available
 * flight recorder reports into the target file.
 * 
 * In order to provide progress supervision and the status of the task the steps of the process are executed
 * sequentially, one after another, waiting for completion of each one before moving on to the next one.
 * This implementation of the Assembly Task uses a {@link SequentialTask} to update a progress bar and
 * eventually shows the result of the compression process in a text message. 
 * 
 */
public class AssemblyTask extends SequentialTask {
    
    private final TaskMonitor taskMonitor;
    private final CompressionFactory compressionFactory;
    private final FlightRecorder flightRecorder;
    private final FlightRecorderReporter flightRecorderReporter;
    private final Provider<AssemblyResultMessage> assemblyResultMessageProvider;
    private File assembledFile;
    /**
     * Starts as success; run only moves it to a worse value and never resets it.
     */
    private AssemblyTaskResult exportTaskStatus = AssemblyTaskResult.COMPLETED_SUCCESSFULY;
    private boolean isSilent;
    
    @Inject
    AssemblyTask(TaskMonitor taskMonitor,
            CompressionFactory compressionFactory,
            FlightRecorder flightRecorder,
            FlightRecorderReporter flightRecorderReporter,
            Provider<AssemblyResultMessage> assemblyResultMessageProvider,
            TextResource textResource) {
        // The total of 110 is 10 units for the configuration report plus up to 100 for the
        // compression percentage.
        super(textResource.myURDialogTitle(), 110, false);
        this.taskMonitor = taskMonitor;
        this.compressionFactory = compressionFactory;
        this.flightRecorder = flightRecorder;
        this.flightRecorderReporter = flightRecorderReporter;
        this.assemblyResultMessageProvider = assemblyResultMessageProvider;
    }
    
    @Override
    public void run() {
        // A missing or timed-out configuration report marks the whole export as failed and skips
        // compression entirely.
        if (!generateConfigurationReport()) {
            exportTaskStatus = AssemblyTaskResult.FAILED;
        }
        
        if (exportTaskStatus == AssemblyTaskResult.COMPLETED_SUCCESSFULY) {
            taskMonitor.addProgress(10);
            Log.info("Configuration report ready");
            
            // FileNotFoundException comes from opening the target file and counts as a full
            // failure, while a compression that fails or times out only downgrades the result to
            // COMPLETED_WITH_ERRORS.
            try {
                if (!compressAllRecords()) {
                    Log.warning("Files compression failed or timed out");
                    exportTaskStatus = AssemblyTaskResult.COMPLETED_WITH_ERRORS;
                }
                
            } catch (FileNotFoundException e) {
                Log.error("Error while trying to compress " + e);
                exportTaskStatus = AssemblyTaskResult.FAILED;
            }
        }
        
        Log.info("Support file export completed with result: " + exportTaskStatus);
        // Silent mode suppresses only the message; the result is still logged and available
        // through getExportTaskResult.
        if (!isSilent) {
            assemblyResultMessageProvider.get().showExportCompletedMessage(exportTaskStatus);
        }
    }
    
    public AssemblyTaskResult getExportTaskResult() {
        return exportTaskStatus;
    }

    private boolean generateConfigurationReport() {
        // A null description means no report was started, so there is nothing to wait for.
        ReportDescription configurationReport = flightRecorder.reportIncident(FlightRecorderTriggerType.SYSTEM_CONFIGURATION_REPORT);
        if (configurationReport == null) {
            return false;
        }
        
        final Future<?> configurationReportProgress = configurationReport.getReportTask();
        
        // Polls the report's future until it is done or five minutes pass.
        boolean doneInTimeLimit = Waiting.until(new Waiting.ItHappens() {
            @Override
            public boolean itHappened() {
                return configurationReportProgress.isDone();
            }
        }, 5, TimeUnit.MINUTES);

        if (!doneInTimeLimit) {
            Log.error("Timed out creating system configuration report");
            // Interrupts and cancels the abandoned report task before reporting failure.
            configurationReportProgress.cancel(true);
            return false;
        } else {
            // The stream is opened only to prove the report exists and is closed at once by
            // try-with-resources; a null stream counts as failure.
            try (InputStream report = flightRecorderReporter.getReport(configurationReport.getReportId())) {
                return report != null;
            } catch (IOException e) {
                // The report was there; only closing it failed.
                Log.warning("Failed to close system configuration report", e);
                return true;
            }
        }
    }
    
    private boolean compressAllRecords() throws FileNotFoundException {
        // With asynchronous deflation, completion is observed only through the progress object
        // polled below.
        DeflaterConfiguration configuration = compressionFactory.getDeflaterConfiguration()
                .setOutputStream(new FileOutputStream(assembledFile))
                .setIsSynchronous(false);
        Deflater deflater = compressionFactory.getDeflater(configuration);

        Collection<String> allReports = flightRecorderReporter.getAvailableReports();
        List<DeflaterSource> deflaterSourceList = new ArrayList<DeflaterSource>();
        
        // Each report becomes an entry named after its ID plus ".zip", with the target file's name
        // as directory path; for a target support.zip and report r1 that is r1.zip under
        // support.zip. The wrapper opens the report only when its stream is requested.
        for (String reportId : allReports) {
            DeflaterSource deflaterSource = compressionFactory.getDeflaterSource()
                    .setSource(new ByteSourceFlightReportWrapper(flightRecorderReporter, reportId))
                    .setTargetFileName(reportId + ".zip")
                    .setTargetDirectoryPath(assembledFile.getName());
            
            deflaterSourceList.add(deflaterSource);
        }
        
       // Merges the per-source progress values into a single percentage and state.
       final DeflateProgress progress = compressionFactory.compositeDeflateProgress(deflater.appendSources(deflaterSourceList));
       deflater.close();
        
        // The wait's own return value is ignored; the state check after it decides the result, so
        // a timeout, which leaves the state neither COMPLETED nor FAILED, returns false.
        Waiting.until(new Waiting.ItHappens() {
            
            // The monitor takes increments, so only the rise since the last poll is added:
            // readings of 30 then 75 add 30 and then 45, and drops are ignored.
            private int lastProgressValue = 0;
            
            @Override
            public boolean itHappened() {
                int currentPercentComplete = progress.getPercentageComplete();
                if (currentPercentComplete > lastProgressValue) {
                    taskMonitor.addProgress((currentPercentComplete - lastProgressValue));
                    lastProgressValue = currentPercentComplete;
                }
                return progress.getProgressState() == CompressionProgressState.COMPLETED || 
                        progress.getProgressState() == CompressionProgressState.FAILED;
            }
        }, 15, TimeUnit.MINUTES);
            
        return progress.getProgressState() == CompressionProgressState.COMPLETED;
    }
    
    /**
     * A null argument is logged and ignored, leaving the previous target, which is null if none
     * was ever set.
     */
    public void setTargetFile(File assembledFile) {
        if (assembledFile != null) {
            this.assembledFile = assembledFile;
        } else {
            Log.warning("Target File should not be null");
        }
    }
    
    public void setSilent(boolean isSilent) {
        this.isSilent = isSilent;
    }
}
