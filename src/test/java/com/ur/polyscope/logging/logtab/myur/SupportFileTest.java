package com.ur.polyscope.logging.logtab.myur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.inject.Injector;
import com.ur.disk.Directories;
import com.ur.host.ExampleHost;
import com.ur.injection.InjectorBuilder;
import com.ur.logging.histogram.LifetimeLogger;
import com.ur.logging.resources.TextResource;
import com.ur.polyscope.flightrecorder.FlightRecorder;
import com.ur.polyscope.flightrecorder.FlightRecorderProbe;
import com.ur.polyscope.flightrecorder.FlightRecorderReporter;
import com.ur.polyscope.flightrecorder.FlightRecorderTriggerType;
import com.ur.polyscope.flightrecorder.ReportDescription;
import com.ur.polyscope.logging.internal.TestHost;
import com.ur.polyscope.platform.api.GenerationService.Generation;
import com.ur.util.Waiting;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.inject.Inject;

import org.junit.Before;
import org.junit.Test;

public class SupportFileTest {
    private final File reports = new File(Directories.programs(), "reports");

    @Before
    public void createReportsFolder() {
        reports.mkdirs();
    }

    @Test
    public void theDashboardCommandWritesTheConfigurationReportWithTheLogHistory() throws Exception {
        Injector injector = new TestHost().create(Generation.G5);
        injector.getInstance(LifetimeLogger.class).addLogLine("a line for the support file");

        String reply = execute(injector, "generate support file reports");

        assertTrue(reply, reply.startsWith("Completed successfully: ur_"));
        String name = reply.substring("Completed successfully: ".length());
        String history = null;
        try (ZipInputStream supportFile = new ZipInputStream(new FileInputStream(new File(reports, name)))) {
            for (ZipEntry report = supportFile.getNextEntry(); report != null; report = supportFile.getNextEntry()) {
                assertTrue(report.getName(), report.getName().startsWith(name + "/"));
                if (report.getName().contains("system_configuration_report")) {
                    history = entry(supportFile.readAllBytes(), "log_history.txt");
                }
            }
        }
        assertTrue(history, history.contains("a line for the support file"));
    }

    @Test
    public void aFolderOutsideTheProgramsFolderOrMediaOrMissingIsRefused() throws Exception {
        Injector injector = new TestHost().create(Generation.G5);
        File outside = new File(Directories.programs().getParentFile(), "outside");
        outside.mkdirs();
        String programs = Directories.programs().getCanonicalPath();

        assertEquals("Error: Failed to create Support Report file  invalid target location " + outside,
                execute(injector, "generate support file " + outside));
        assertEquals("Error: Failed to create Support Report file  invalid target location " + programs + "/../outside",
                execute(injector, "generate support file ../outside"));
        assertEquals("Error: Failed to create Support Report file  invalid target location " + programs + "/missing",
                execute(injector, "generate support file missing"));
        assertEquals(0, outside.list().length);
    }

    @Test
    public void theLogTabButtonAsksThenSavesTheChosenFileAndShowsTheResult() throws Exception {
        TestHost host = new TestHost();
        Injector injector = host.create(Generation.G5);
        TextResource texts = injector.getInstance(TextResource.class);
        AssembleMyURDataAction action = injector.getInstance(AssembleMyURDataAction.class);
        host.chosenFile = new File(reports, "chosen.zip");
        host.chosenFile.delete();

        host.confirm = false;
        action.actionPerformed(null);
        assertFalse(host.chosenFile.exists());

        host.confirm = true;
        action.actionPerformed(null);
        assertTrue(Waiting.until(() -> texts.myURExportResultOk().equals(host.shownMessage), 10, TimeUnit.SECONDS));
        assertTrue(host.chosenFile.length() > 0);
    }

    @Test
    public void aConfigurationReportThatCannotBeMadeFailsAndAMissingReportGivesErrors() {
        TestHost host = new TestHost() {
            @Override
            protected void configure() {
                super.configure();
                bind(FlightRecorder.class).to(NoReportFlightRecorder.class);
            }
        };
        assertEquals(AssemblyTaskResult.FAILED, assemble(host.create(Generation.G5)));

        host = new TestHost() {
            @Override
            protected void configure() {
                super.configure();
                bind(FlightRecorderReporter.class).to(LostReportReporter.class);
            }
        };
        assertEquals(AssemblyTaskResult.COMPLETED_WITH_ERRORS, assemble(host.create(Generation.G5)));
    }

    private AssemblyTaskResult assemble(Injector injector) {
        AssemblyTask task = injector.getInstance(AssemblyTask.class);
        task.setTargetFile(new File(reports, "result.zip"));
        task.setSilent(true);
        task.run();
        return task.getExportTaskResult();
    }

    private static String execute(Injector injector, String command) {
        return ExampleHost.reply(new InjectorBuilder(injector), command);
    }

    private static String entry(byte[] zipBytes, String name) throws Exception {
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(zipBytes))) {
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                if (entry.getName().equals(name)) {
                    return new String(zip.readAllBytes());
                }
            }
        }
        return null;
    }

    static class NoReportFlightRecorder extends FlightRecorder {
        @Inject
        NoReportFlightRecorder(Set<FlightRecorderProbe> probes, FlightRecorderReporter reporter) {
            super(probes, reporter);
        }

        @Override
        public ReportDescription reportIncident(FlightRecorderTriggerType type) {
            return null;
        }
    }

    /** A report that is listed but gone when it is read. */
    static class LostReportReporter extends FlightRecorderReporter {
        @Override
        public Collection<String> getAvailableReports() {
            List<String> reports = new ArrayList<>(super.getAvailableReports());
            reports.add("lost_report");
            return reports;
        }
    }
}
