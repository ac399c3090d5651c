package com.ur.polyscope.logging.logtab;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.inject.Injector;
import com.ur.disk.Directories;
import com.ur.host.ExampleHost;
import com.ur.injection.InjectorBuilder;
import com.ur.log.GoToLog;
import com.ur.log.logentry.robotmessage.RobotMessage;
import com.ur.logging.histogram.LifetimeLogger;
import com.ur.polyscope.flightrecorder.FlightRecorderReporter;
import com.ur.polyscope.logging.internal.ErrorCodeMessageConsumer;
import com.ur.polyscope.logging.internal.TestHost;
import com.ur.polyscope.platform.api.GenerationService.Generation;
import com.ur.swing.CardPanel;
import com.ur.swing.FlipManager;
import com.ur.swing.FlipManagerProvider;
import com.ur.swing.SwingUtil;
import com.ur.util.Waiting;
import com.ur.view.constants.comm.RobotMessageType;
import com.ur.view.constants.errorcodes.ReportDataType;
import com.ur.view.constants.errorcodes.ReportLevel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

public class RobotMessagesTest {
    private final TestHost host = new TestHost();
    private Injector injector;
    private InnerLogTab tab;

    @After
    public void leaveDevelopmentMode() {
        System.clearProperty("RunningInDevelopmentMode");
    }

    @Test
    public void addToLogLogsItsMessageAsInformationAndNothingWithoutOne() throws Exception {
        createTab();
        SwingUtil.invokeAndWait(() -> tab.filterInformation.setSelected(true));

        assertEquals("No log message to add", execute("addToLog   "));
        assertEquals(List.of(), InnerLogTabTest.shown(tab));
        assertEquals("Added log message", execute("addToLog hello from the dashboard"));
        assertEquals(List.of("hello from the dashboard"), InnerLogTabTest.shown(tab));
        assertEquals(ReportLevel.INFO, tab.robotLogModel.getLogEntry(0).getWarningLevel());

        LifetimeLogger.saveLoglistMessages();
        File history = new File(System.getProperty("user.home"), "log_history.txt");
        assertTrue(Files.readString(history.toPath()).contains("INFO\thello from the dashboard"));
    }

    @Test
    public void aFaultFromTheRobotMessageCommandGetsAReportThatCanBeExported() throws Exception {
        System.setProperty("RunningInDevelopmentMode", "true");
        createTab();

        assertEquals("Sent robot message C17A5 FAULT", execute("robotmessage 17 5 FAULT"));
        assertEquals(List.of("C17A5"), InnerLogTabTest.shown(tab));
        AttachmentModel attachments = injector.getInstance(AttachmentModel.class);
        assertEquals(1, attachments.size());
        SwingUtilities.invokeAndWait(() -> { });
        assertTrue(tab.filterAttachment.isEnabled());

        tab.logEntries.setSelectedIndex(0);
        final JButton export = (JButton) InnerLogTabTest.named(tab, InnerLogTab.EXPORT_BUTTON);
        assertTrue(Waiting.until(() -> {
            SwingUtil.invokeAndWait(() -> { });
            return export.isEnabled();
        }, 10, TimeUnit.SECONDS));
        host.chosenFile = new File(Directories.programs(), "exported.zip");
        export.doClick();

        String reportId = tab.robotLogModel.getLogEntry(0).getMessage().report.getReportId();
        assertArrayEquals(injector.getInstance(FlightRecorderReporter.class).getReport(reportId).readAllBytes(),
                Files.readAllBytes(host.chosenFile.toPath()));
    }

    @Test
    public void theRobotMessageCommandRefusesABadNumberOrLevel() {
        System.setProperty("RunningInDevelopmentMode", "true");
        createTab();

        assertEquals("Error: For input string: \"x\"", execute("robotmessage x 5 FAULT"));
        assertTrue(execute("robotmessage 1 5 LOUD").startsWith("Error: "));
        assertEquals(List.of(), InnerLogTabTest.shown(tab));
    }

    @Test
    public void theErrorCodeConsumerReadsEachDataTypeAndReturnsTheBytesItRead() throws Exception {
        Object[][] values = {{ReportDataType.NONE, null, 0}, {ReportDataType.UNSIGNED, 4294967295L, 4},
                {ReportDataType.SIGNED, -1, 4}, {ReportDataType.FLOAT, Float.intBitsToFloat(-1), 4},
                {ReportDataType.HEX, "0xffffffff", 4}, {ReportDataType.STRING, "\u00e6bler", 8}, {ReportDataType.ENUM, -1, 4}};
        for (Object[] value : values) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeInt(210);
            out.writeInt(3);
            out.writeInt(ReportLevel.VIOLATION.getId());
            out.writeInt(((ReportDataType) value[0]).getId());
            if (value[0] == ReportDataType.STRING) {
                out.writeUTF((String) value[1]);
            } else if (value[0] != ReportDataType.NONE) {
                out.writeInt(-1);
            }
            RobotMessage message = new RobotMessage();

            int read = new ErrorCodeMessageConsumer().consume(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())),
                    bytes.size(), message);

            assertEquals(value[0].toString(), 16 + (int) value[2], read);
            assertEquals(bytes.size(), read);
            assertEquals(210, message.errorCode.getId());
            assertEquals(3, message.errorArgument);
            assertEquals(ReportLevel.VIOLATION, message.warningLevel);
            assertEquals(value[1], message.value);
        }
    }

    @Test
    public void goToLogShowsTheLogTabWithTheMessageSelected() throws Exception {
        createTab();
        final CardPanel[] shownCard = new CardPanel[1];
        injector.getInstance(FlipManagerProvider.class).set(new FlipManager() {
            @Override
            public void flipTo(CardPanel card) {
                shownCard[0] = card;
            }
        });
        RobotMessage first = InnerLogTabTest.message(RobotMessageType.TEXT, ReportLevel.FAULT, "first");
        RobotMessage second = InnerLogTabTest.message(RobotMessageType.TEXT, ReportLevel.FAULT, "second");
        tab.robotLogModel.handleRobotMessage(first);
        tab.robotLogModel.handleRobotMessage(second);
        InnerLogTabTest.shown(tab);

        injector.getInstance(GoToLog.class).goToLog(second);
        SwingUtilities.invokeAndWait(() -> { });

        assertSame(tab, shownCard[0]);
        assertEquals(1, tab.logEntries.getSelectedIndex());
        assertFalse(tab.logEntries.isSelectedIndex(0));
    }

    private void createTab() {
        injector = host.create(Generation.G5);
        tab = injector.getInstance(InnerLogTab.class);
        SwingUtil.invokeAndWait(() -> {
            tab.filterInformation.setSelected(false);
            tab.filterErrors.setSelected(true);
        });
    }

    private String execute(String command) {
        return ExampleHost.reply(new InjectorBuilder(injector), command);
    }
}
