/*
 * Builds flight recorder reports from a G5 injector with a prepared log history and checks which
 * history files each report type includes, and at what size. Before each test, setup writes a 2
 * MiB history and a 1000-byte backup and deletes the lifetime file. A second test checks the robot
 * age widget's day text and that it listens for robot state only while shown.
 */
package com.ur.polyscope.logging.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.inject.Injector;
import com.ur.logging.histogram.LifetimeLogger;
import com.ur.monitor.RobotState;
import com.ur.monitor.RobotStateListener;
import com.ur.polyscope.flightrecorder.FlightRecorder;
import com.ur.polyscope.flightrecorder.FlightRecorderReporter;
import com.ur.polyscope.flightrecorder.FlightRecorderTriggerType;
import com.ur.polyscope.flightrecorder.ReportDescription;
import com.ur.polyscope.platform.api.GenerationService.Generation;
import com.ur.util.event.EventNotificationService;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.Before;
import org.junit.Test;

public class LogHistoryTest {
    /**
     * The fixtures are written to the user.home directory, where the code under test reads the
     * history.
     */
    private final File home = new File(System.getProperty("user.home"));
    private Injector injector;

    @Before
    public void createHistory() throws Exception {
        home.mkdirs();
        new File(home, "robot_lifetime.txt").delete();
        writeFile("log_history.txt", 2 * 1024 * 1024);
        writeFile("log_history.bak", 1000);
        injector = new TestHost().create(Generation.G5);
    }

    @Test
    public void eachProbeAttachesTheHistoryToItsReportTypesOnly() throws Exception {
        // The line is appended with a newline, which is why the configuration report's history is
        // 16 bytes longer than the 2 MiB written in setup.
        injector.getInstance(LifetimeLogger.class).addLogLine("the newest line");

        Map<String, Long> configuration = report(FlightRecorderTriggerType.SYSTEM_CONFIGURATION_REPORT);
        assertEquals(2 * 1024 * 1024 + "the newest line\n".length(), (long) configuration.get("log_history.txt"));
        assertEquals(1000L, (long) configuration.get("log_history.bak"));

        for (FlightRecorderTriggerType type : new FlightRecorderTriggerType[]{FlightRecorderTriggerType.CONTROLLER_REPORTED_ERROR,
                FlightRecorderTriggerType.SOFTWARE_FAILURE}) {
            Map<String, Long> error = report(type);
            // Error reports carry only 1 MiB of the history and never the backup, while the
            // configuration report carries both in full.
            assertEquals(1024 * 1024L, (long) error.get("log_history.txt"));
            assertEquals(null, error.get("log_history.bak"));
        }
    }

    @Test
    public void theRobotAgeShowsDashesWhileTheTimeIsUnknownAndOnlyWhileShown() {
        TimeCounterWidget widget = injector.getInstance(TimeCounterWidget.class);
        // A timestamp of 0 counts as an unknown time, so the day counter shows dashes.
        widget.updateRobotState(state(0));
        assertTrue(widget.getDaysText().contains("--"));

        widget.updateRobotState(state(1000));
        // Two days after the first known timestamp of 1000, the day counter reads 2.
        widget.updateRobotState(state(1000 + 2L * 24 * 60 * 60 * 1000));
        assertTrue(widget.getDaysText(), widget.getDaysText().contains("<h1>2</h1>"));

        // The widget is registered as a robot state listener only between enter and exit.
        assertFalse(listening(widget));
        widget.enter(null);
        assertTrue(listening(widget));
        widget.exit();
        assertFalse(listening(widget));
    }

    private Map<String, Long> report(FlightRecorderTriggerType type) throws Exception {
        ReportDescription report = injector.getInstance(FlightRecorder.class).reportIncident(type);
        // Waiting on the report task makes sure the zip is complete before it is read.
        report.getReportTask().get();
        Map<String, Long> sizes = new TreeMap<>();
        try (ZipInputStream zip = new ZipInputStream(injector.getInstance(FlightRecorderReporter.class).getReport(report.getReportId()))) {
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                // Sizes are the decompressed byte counts of each entry, keyed by entry name, so a
                // file left out of the report maps to null.
                sizes.put(entry.getName(), (long) zip.readAllBytes().length);
            }
        }
        return sizes;
    }

    private void writeFile(String name, long length) throws Exception {
        try (RandomAccessFile file = new RandomAccessFile(new File(home, name), "rw")) {
            // setLength creates or resizes the file to exactly the requested size, and later
            // checks look only at that size.
            file.setLength(length);
        }
    }

    private static RobotState state(long timestamp) {
        RobotState state = new RobotState();
        state.timestamp = timestamp;
        return state;
    }

    private static boolean listening(RobotStateListener listener) {
        // Checks the global listener registry, so it sees registrations made through any injector.
        return EventNotificationService.getListeners(RobotStateListener.class).contains(listener);
    }
}
