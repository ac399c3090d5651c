/*
 * Tests the inner log tab built through TestHost with injected log settings. Robot messages go
 * straight to the tab's log model or to every registered RobotMessageListener, and the visible
 * entries are read back after forcing the model to update. The tests cover level and text
 * filtering, the in-memory length limit, message types that make no line, clearing with
 * confirmation, saved filter choices, joint temperature display and whether every text resource
 * key resolves.
 */
package com.ur.polyscope.logging.logtab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.inject.Injector;
import com.google.inject.Key;
import com.google.inject.TypeLiteral;
import com.ur.lang.react.Recipe;
import com.ur.log.logentry.LogEntry;
import com.ur.log.logentry.LogEntryNull;
import com.ur.log.logentry.robotmessage.RobotMessage;
import com.ur.log.logentry.robotmessage.RobotMessageListener;
import com.ur.logging.resources.TextResource;
import com.ur.logging.resources.impl.TextResourceImpl;
import com.ur.monitor.Source;
import com.ur.monitor.model.Arm;
import com.ur.monitor.model.Joint;
import com.ur.monitor.model.JointMode;
import com.ur.monitor.model.JointType;
import com.ur.polyscope.logging.internal.LogSettings;
import com.ur.polyscope.logging.internal.LogSettingsImpl;
import com.ur.polyscope.logging.internal.TestHost;
import com.ur.polyscope.platform.api.GenerationService.Generation;
import com.ur.swing.SwingUtil;
import com.ur.util.event.EventManager;
import com.ur.view.constants.comm.RobotMessageType;
import com.ur.view.constants.errorcodes.ReportLevel;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.Before;
import org.junit.Test;

public class InnerLogTabTest {
    /**
     * One settings object is shared by every injector this test's host creates, and tests change
     * developer and length on it before sending messages.
     */
    private final TestSettings settings = new TestSettings();
    private TestHost host;
    private InnerLogTab tab;

    @Before
    public void createTab() {
        host = new TestHost() {
            @Override
            protected void configure() {
                super.configure();
                bind(LogSettings.class).toInstance(settings);
            }
        };
        tab = host.create(Generation.G5).getInstance(InnerLogTab.class);
        // Each test starts with only the error toggle on, which is the toggle that shows FAULT
        // messages.
        showOnly(false, false, true);
    }

    @Test
    public void aMessageToTheRobotMessageListenersIsShownAndSelectingItShowsItsText() {
        // A G3 injector is used here, and the message is delivered to every listener that injector
        // registered.
        Injector injector = host.create(Generation.G3);
        tab = injector.getInstance(InnerLogTab.class);
        for (RobotMessageListener listener : injector.getInstance(EventManager.class).getListeners(RobotMessageListener.class)) {
            listener.handleRobotMessage(message(RobotMessageType.ERROR_CODE, ReportLevel.FAULT, "Motor overheated"));
        }

        assertEquals(List.of("Motor overheated"), shown());
        tab.logEntries.setSelectedIndex(0);
        // Selecting the entry fills the details text component, which is found by the
        // G5LogTabLayoutStrategy.DETAILS name.
        assertTrue(textOf(G5LogTabLayoutStrategy.DETAILS).contains("Motor overheated"));
    }

    @Test
    public void theLevelTogglesFilterByLevelAndDeveloperLevelsNeedShowDeveloperMessages() {
        sendAllLevels();
        showOnly(true, false, false);
        // With developer messages off, only INFO passes the information toggle, and DEBUG and the
        // DEVL levels never appear.
        assertEquals(List.of("INFO"), shown());
        showOnly(false, true, true);
        assertEquals(List.of("WARNING", "VIOLATION", "FAULT"), shown());

        // The first batch stays without its DEBUG and DEVL entries after the switch, so the
        // setting is applied as each message arrives. The second batch then shows every level in
        // ReportLevel order.
        settings.developer = true;
        sendAllLevels();
        showOnly(true, true, true);
        assertEquals(List.of("INFO", "WARNING", "VIOLATION", "FAULT", "DEBUG", "INFO", "WARNING", "VIOLATION", "FAULT",
                "DEVL_DEBUG", "DEVL_INFO", "DEVL_WARNING", "DEVL_VIOLATION", "DEVL_FAULT"), shown());
    }

    @Test
    public void theTextFieldNarrowsTheListInAnyCase() {
        send(ReportLevel.FAULT, "Joint 3 overheated");
        send(ReportLevel.FAULT, "Protective stop");
        // "OVERHEAT" matches "overheated", so the text filter ignores case, and an empty text
        // restores the full list.
        SwingUtil.invokeAndWait(() -> tab.filterTextField.setText("OVERHEAT"));
        assertEquals(List.of("Joint 3 overheated"), shown());
        SwingUtil.invokeAndWait(() -> tab.filterTextField.setText(""));
        assertEquals(2, shown().size());
    }

    @Test
    public void onlyTheNewestMessagesUpToTheLengthLimitAreKept() {
        // With a limit of 3 and five faults sent, faults 1 and 2 are dropped and the newest three
        // stay in arrival order.
        settings.length = 3;
        for (int i = 1; i <= 5; i++) {
            send(ReportLevel.FAULT, "fault " + i);
        }
        assertEquals(List.of("fault 3", "fault 4", "fault 5"), shown());
    }

    @Test
    public void inkognitoMessagesProgramLabelsAndFirmwareUpdatesMakeNoLine() {
        send(ReportLevel.FAULT, "an inkognito fault");
        tab.robotLogModel.handleRobotMessage(message(RobotMessageType.PROGRAM_LABEL, ReportLevel.FAULT, "label"));
        tab.robotLogModel.handleRobotMessage(message(RobotMessageType.PROGRAM_LABEL_THREADS, ReportLevel.FAULT, "thread"));
        tab.robotLogModel.handleRobotMessage(message(RobotMessageType.FIRMWARE_UPDATE_STATUS, ReportLevel.FAULT, "firmware"));
        // This text must still make a line, unlike the first message, even though it also contains
        // the letters inkognito.
        send(ReportLevel.FAULT, "inkognitos are words too");
        assertEquals(List.of("inkognitos are words too"), shown());
    }

    @Test
    public void clearEmptiesTheListAndTheCacheOnlyWhenConfirmed() {
        send(ReportLevel.FAULT, "fault");
        // The clear button is taken as the first component of the clear tool panel.
        JButton clear = (JButton) tab.clearLogToolPanel.getComponent(0);
        // With confirm off, the dialog is answered with cancel, so the entry must stay.
        host.confirm = false;
        SwingUtil.invokeAndWait(clear::doClick);
        assertEquals(List.of("fault"), shown());

        host.confirm = true;
        SwingUtil.invokeAndWait(clear::doClick);
        // Applying the filters again after the confirmed clear checks that no cleared entry comes
        // back when the list is rebuilt.
        showOnly(false, false, true);
        assertEquals(List.of(), shown());
    }

    @Test
    public void theFiltersAreSavedAndANewTabStartsFromThem() {
        showOnly(false, true, false);
        // Fresh LogSettingsImpl instances read the saved values, which shows that the toggles were
        // persisted and not only held by the tab.
        assertFalse(new LogSettingsImpl().filterErrors());
        assertTrue(new LogSettingsImpl().filterWarnings());

        // A tab from a new injector starts with the same toggles: information off, warning on and
        // errors off.
        InnerLogTab newTab = host.create(Generation.G5).getInstance(InnerLogTab.class);
        assertFalse(newTab.filterInformation.isSelected());
        assertTrue(newTab.filterWarning.isSelected());
        assertFalse(newTab.filterErrors.isSelected());
    }

    @Test
    public void aJointAtMinus30DegreesOrBelowShowsNotConnected() throws Exception {
        Injector injector = host.create(Generation.G5);
        // The arm recipe bound with the Source annotation drives the tab's joint display when
        // something is published to it.
        Recipe<Arm> arm = injector.getInstance(Key.get(new TypeLiteral<Recipe<Arm>>() {
        }, Source.class));
        tab = injector.getInstance(InnerLogTab.class);
        arm.publish(arm(-29.5f));
        // Posting an empty task and waiting for it lets the Swing updates that publish queued run
        // first.
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals("-29.5 \u00b0C", tab.robotJoint0MotorTempProgressBar.getString());
        assertEquals("Running", tab.robotJoint0State.getText());
        arm.publish(arm(-30f));
        SwingUtilities.invokeAndWait(() -> { });
        // -30 °C is the first value shown as not connected, and joint 5 is checked because every
        // joint gets the same temperature.
        assertEquals("- NC -", tab.robotJoint5MotorTempProgressBar.getString());
    }

    @Test
    public void everyTextHasAKeyInTextPropertiesAndTheDummyLocaleFallsBackToIt() throws Exception {
        for (Locale locale : new Locale[]{Locale.ROOT, new Locale("dummy")}) {
            TextResource texts = new TextResourceImpl(locale);
            for (Method method : TextResource.class.getMethods()) {
                // Methods with a parameter are given "1d", so the loop expects each such method to
                // take a single string.
                Object text = method.getParameterCount() == 0 ? method.invoke(texts) : method.invoke(texts, "1d");
                // A text starting with "!" marks a key that the properties lack.
                assertFalse(method.getName(), text.toString().startsWith("!"));
            }
            assertEquals("Robot age: 1d", texts.runningTime("1d"));
        }
    }

    private String textOf(String name) {
        return ((JTextComponent) named(tab, name)).getText();
    }

    static Component named(Container container, String name) {
        for (Component component : container.getComponents()) {
            // Searches depth-first, checking a component's own name before its children, and
            // returns the first match in component order.
            Component found = name.equals(component.getName()) ? component
                    : component instanceof Container ? named((Container) component, name) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private void sendAllLevels() {
        for (ReportLevel level : ReportLevel.values()) {
            send(level, level.name());
        }
    }

    // On the Swing thread, as the host does, so the filters never race the list's update task.
    private void showOnly(boolean information, boolean warning, boolean error) {
        SwingUtil.invokeAndWait(() -> {
            tab.filterInformation.setSelected(information);
            tab.filterWarning.setSelected(warning);
            tab.filterErrors.setSelected(error);
            // filterMessages runs once after all three toggles are set, so the list is filtered
            // with the final combination.
            tab.layoutStrategy.filterMessages(tab);
        });
    }

    private void send(ReportLevel level, String text) {
        tab.robotLogModel.handleRobotMessage(message(RobotMessageType.TEXT, level, text));
    }

    private List<String> shown() {
        return shown(tab);
    }

    static List<String> shown(InnerLogTab tab) {
        // Forcing the update first makes pending messages visible without waiting for the model's
        // own update.
        tab.robotLogModel.forceUpdateModel();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < tab.robotLogModel.getSize(); i++) {
            LogEntry entry = tab.robotLogModel.getLogEntry(i);
            // LogEntryNull entries are skipped, so only real messages are compared.
            if (!(entry instanceof LogEntryNull)) {
                texts.add(entry.toString());
            }
        }
        return texts;
    }

    static RobotMessage message(RobotMessageType type, ReportLevel level, String text) {
        RobotMessage message = new RobotMessage();
        message.type = type;
        message.warningLevel = level;
        message.value = text;
        // The timestamp is fixed because the tests compare only text and level.
        message.timestamp = 1000;
        return message;
    }

    private static Arm arm(final float temperature) {
        return new Arm() {
            @Override
            public Joint getJoint(JointType jointType) {
                // Every joint reports the same mode, values and temperature.
                return new Joint(jointType, JointMode.JOINT_RUNNING_MODE, 48f, 1f, temperature);
            }
        };
    }

    private static class TestSettings extends LogSettingsImpl {
        /**
         * Off by default, so developer levels stay hidden unless a test turns it on.
         */
        boolean developer;
        /**
         * Large enough that only the length test reaches the limit.
         */
        int length = 1000;

        @Override
        public boolean showDeveloperInformation() {
            return developer;
        }

        @Override
        public int lengthOfLogInMemoryBeforePersist() {
            return length;
        }
    }
}
