/*
 * Builds the log tab's components into the fields of InnerLogTab: the filters, the entry list and
 * the details on the left, and the robot and joint readings on the right. It wires the toggles,
 * the filter text and the list selection back to the tab's handlers. applyLayoutTo must run first,
 * because it stores the tab that showSelectedEntry and attachmentStatesUpdated read. The toggles
 * start from LogSettings, and filterMessages passes their states to the model and back to
 * LogSettings. filterAttachments swaps the list between the robot log model and AttachmentModel.
 * The readings labels and bars are only created here.
 */
package com.ur.polyscope.logging.logtab;

import com.ur.log.logentry.LogEntry;
import com.ur.log.logentry.LogEntryNull;
import com.ur.logging.resources.LoggingImageResource;
import com.ur.logging.resources.TextResource;
import com.ur.polyscope.logging.internal.ExportButtonActionFactory;
import com.ur.polyscope.logging.internal.LogSettings;
import com.ur.swing.dialog.ConfirmationDialogCreator;
import com.ur.swing.g5.CardBorder;
import com.ur.swing.help.HelpIdAssigner;
import com.ur.swing.units.Units;
import com.ur.view.constants.errorcodes.ReportLevel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.inject.Inject;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Builds the log tab: the filters and the list on the left with the selected entry below it, the
 * readings of the robot and its joints on the right. G3LogTabLayoutStrategy adds the joint
 * pictures.
 */
public class G5LogTabLayoutStrategy implements InnerLogTab.LayoutStrategy {
    public static final String DETAILS = "details.logEntries.logTab";

    private final TextResource textResource;
    private final LogSettings logSettings;
    private final HelpIdAssigner helpIdAssigner;
    private final ConfirmationDialogCreator confirmationDialogCreator;
    private final AttachmentModel attachmentModel;
    /**
     * Read-only text for the selected entry, three rows by forty columns, rewritten by every call
     * of showSelectedEntry.
     */
    private final JTextArea details = new JTextArea(3, 40);
    /**
     * Its action is replaced on every call of showSelectedEntry, so its label and enabled state
     * always follow the selected entry.
     */
    private final JButton exportButton = new JButton();
    /**
     * Null until applyLayoutTo runs, so attachmentStatesUpdated and showSelectedEntry need that
     * call first.
     */
    private InnerLogTab tab;

    @Inject
    G5LogTabLayoutStrategy(TextResource textResource, LogSettings logSettings, HelpIdAssigner helpIdAssigner,
            ConfirmationDialogCreator confirmationDialogCreator, AttachmentModel attachmentModel) {
        this.textResource = textResource;
        this.logSettings = logSettings;
        this.helpIdAssigner = helpIdAssigner;
        this.confirmationDialogCreator = confirmationDialogCreator;
        this.attachmentModel = attachmentModel;
    }

    @Override
    public void applyLayoutTo(final InnerLogTab tab) {
        // Assigned before createLogPanel, because createLogPanel ends with showSelectedEntry,
        // which reads this.tab.
        this.tab = tab;
        tab.setLayout(new BorderLayout());
        // In BorderLayout the log panel in CENTER takes the width the readings panel in EAST
        // leaves over.
        tab.add(createLogPanel(tab), BorderLayout.CENTER);
        tab.add(createReadingsPanel(tab), BorderLayout.EAST);
    }

    @Override
    public void filterMessages(InnerLogTab tab) {
        // Only the three level filters go to the model. The attachment toggle is saved to
        // LogSettings with them, so all four states persist together.
        boolean information = tab.filterInformation.isSelected();
        boolean warning = tab.filterWarning.isSelected();
        boolean error = tab.filterErrors.isSelected();
        tab.robotLogModel.setFilters(information, warning, error);
        logSettings.setLogFilters(information, warning, error, tab.filterAttachment.isSelected());
    }

    @Override
    public void filterAttachments(InnerLogTab tab) {
        // The attachment toggle picks which list model is shown.
        ListModel model = tab.filterAttachment.isSelected() ? attachmentModel : tab.robotLogModel;
        // setModel is skipped when the model is unchanged, because JList.setModel clears the
        // selection.
        if (tab.logEntries.getModel() != model) {
            tab.logEntries.setModel(model);
        }
    }

    @Override
    public void initHelpIds(InnerLogTab tab) {
        helpIdAssigner.assignHelpId(tab, "gui:log_tab");
        helpIdAssigner.assignHelpId(tab.robotHealthPanel, "gui:log_readings");
    }

    @Override
    public void attachmentStatesUpdated() {
        // The repaint makes the renderer re-check report readiness for the icons.
        // showSelectedEntry builds a fresh export action, so a report that has just finished
        // enables the button.
        tab.logEntries.repaint();
        showSelectedEntry();
    }

    /** The joint's picture beside its readings; G5 has none. */
    protected Icon jointPicture(int joint) {
        // A null icon gives the joint name label text only.
        return null;
    }

    private JPanel createLogPanel(final InnerLogTab tab) {
        // Each toggle starts from the saved setting. The listeners are added only afterwards, so
        // this initial setSelected fires no handler.
        tab.filterInformation = createFilterToggle(LoggingImageResource.formInformation(), logSettings.filterInformation());
        tab.filterWarning = createFilterToggle(LoggingImageResource.formWarning(), logSettings.filterWarnings());
        tab.filterErrors = createFilterToggle(LoggingImageResource.formError(), logSettings.filterErrors());
        tab.filterAttachment = createFilterToggle(LoggingImageResource.formAttachment(), logSettings.filterAttachments());
        tab.filterInformation.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                // The item event is rewrapped as a ChangeEvent with the same source for the tab's
                // handler; the other three toggles do the same.
                tab.filterInformationStateChanged(new ChangeEvent(e.getSource()));
            }
        });
        tab.filterWarning.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                tab.filterWarningStateChanged(new ChangeEvent(e.getSource()));
            }
        });
        tab.filterErrors.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                tab.filterErrorsStateChanged(new ChangeEvent(e.getSource()));
            }
        });
        tab.filterAttachment.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                tab.filterAttachmentStateChanged(new ChangeEvent(e.getSource()));
            }
        });
        tab.filterTextField = new JTextField(12);
        // Insertions, removals and attribute changes all call filterTextChanged, so any edit to
        // the text refilters.
        tab.filterTextField.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                tab.filterTextChanged();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                tab.filterTextChanged();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                tab.filterTextChanged();
            }
        });
        // The panel keeps the reference it gets here, so tab.robotLogModel must already be set on
        // the tab before applyLayoutTo.
        tab.clearLogToolPanel = new ClearLogToolPanel(textResource, confirmationDialogCreator, tab.robotLogModel);

        // Left to right: information, warning, error and attachment toggles, then the filter text
        // and the clear button.
        tab.filterPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        tab.filterPanel.add(tab.filterInformation);
        tab.filterPanel.add(tab.filterWarning);
        tab.filterPanel.add(tab.filterErrors);
        tab.filterPanel.add(tab.filterAttachment);
        tab.filterPanel.add(tab.filterTextField);
        tab.filterPanel.add(tab.clearLogToolPanel);

        // The list starts with JList's empty default model; filterAttachments installs the robot
        // log model or AttachmentModel.
        tab.logEntries = new JList();
        tab.logEntries.setCellRenderer(new LogEntryRenderer());
        // Every selection change refreshes the details text and the export action.
        tab.logEntries.addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                showSelectedEntry();
            }
        });
        tab.logEntriesScroll = new JScrollPane(tab.logEntries);

        details.setName(DETAILS);
        details.setEditable(false);
        details.setLineWrap(true);
        details.setWrapStyleWord(true);
        exportButton.setName(InnerLogTab.EXPORT_BUTTON);
        // Uses tab.assembleMyURDataAction, which must be set on the tab before the layout is
        // applied.
        tab.assembleMyURDataButton = new JButton(tab.assembleMyURDataAction);
        tab.assembleMyURDataButton.setName(InnerLogTab.MYUR_BUTOTN);
        tab.logControlsPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        tab.logControlsPanel.add(exportButton);
        tab.logControlsPanel.add(tab.assembleMyURDataButton);
        JPanel detailsPanel = new JPanel(new BorderLayout());
        detailsPanel.setBorder(new CardBorder(textResource.details()));
        detailsPanel.add(new JScrollPane(details), BorderLayout.CENTER);
        detailsPanel.add(tab.logControlsPanel, BorderLayout.SOUTH);
        // Runs once before anything is selected. It fills the details with the please-select text
        // and gives the export button a disabled action; it needs tab.logEntries, created above.
        showSelectedEntry();

        // North holds the filters, the center the scrolling list, and the south the details with
        // their buttons.
        tab.logPanel = new JPanel(new BorderLayout());
        tab.logPanel.add(tab.filterPanel, BorderLayout.NORTH);
        tab.logPanel.add(tab.logEntriesScroll, BorderLayout.CENTER);
        tab.logPanel.add(detailsPanel, BorderLayout.SOUTH);
        return tab.logPanel;
    }

    private JToggleButton createFilterToggle(Icon icon, boolean selected) {
        JToggleButton toggle = new JToggleButton(icon);
        toggle.setSelected(selected);
        return toggle;
    }

    private void showSelectedEntry() {
        // getSelectedValue is null when nothing is selected. The LogEntryNull placeholder is
        // treated the same, so both show the please-select text and pass null to the export
        // factory.
        Object selected = tab.logEntries.getSelectedValue();
        LogEntry logEntry = selected instanceof LogEntryNull ? null : (LogEntry) selected;
        if (logEntry == null) {
            details.setText(textResource.pleaseSelectEntry());
        } else {
            // The explanation line shows the entry's own text, and the next line shows its
            // suggestion, each after its label.
            details.setText(textResource.explanation() + ": " + logEntry + "\n" + textResource.suggestion() + ": "
                    + logEntry.getSuggestion());
        }
        // A new action on every call, because the factory fixes the label and enabled state when
        // it builds one.
        exportButton.setAction(ExportButtonActionFactory.createExportAction(logEntry));
    }

    private JPanel createReadingsPanel(InnerLogTab tab) {
        // The robot readings sit on top, and the joint readings fill the rest.
        tab.robotHealthPanel = new JPanel(new BorderLayout());
        tab.robotHealthPanel.add(createRobotReadingsPanel(tab), BorderLayout.NORTH);
        tab.robotHealthPanel.add(createJointReadingsPanel(tab), BorderLayout.CENTER);
        return tab.robotHealthPanel;
    }

    private JPanel createRobotReadingsPanel(InnerLogTab tab) {
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setBorder(new CardBorder(textResource.Readings()));
        tab.robotVoltageTextLabel = new JLabel(textResource.robotVoltage());
        tab.robotVoltageLabel = new JLabel();
        tab.robotVoltageUnitLabel = new JLabel(Units.getText().unitV());
        // Rows 0 to 6 each hold a caption, a value label and a unit label. The value labels start
        // empty and are filled elsewhere through the tab's fields.
        addRow(panel, 0, tab.robotVoltageTextLabel, tab.robotVoltageLabel, tab.robotVoltageUnitLabel);
        tab.robotCurrentTextLabel = new JLabel(textResource.robotCurrent());
        tab.robotCurrentLabel = new JLabel();
        tab.robotCurrentUnitLabel = new JLabel(Units.getText().unitA());
        addRow(panel, 1, tab.robotCurrentTextLabel, tab.robotCurrentLabel, tab.robotCurrentUnitLabel);
        tab.robotpowerTextLabel = new JLabel(textResource.avgRobotPower());
        tab.robotPowerLabel = new JLabel();
        tab.robotPowerUnitLabel = new JLabel(Units.getText().unitW());
        addRow(panel, 2, tab.robotpowerTextLabel, tab.robotPowerLabel, tab.robotPowerUnitLabel);
        tab.ioCurrentTextLabel = new JLabel(textResource.ioCurrent());
        tab.ioCurrentLabel = new JLabel();
        tab.ioCurrentunitLabel = new JLabel(Units.getText().unitA());
        addRow(panel, 3, tab.ioCurrentTextLabel, tab.ioCurrentLabel, tab.ioCurrentunitLabel);
        tab.toolCurrentTextLabel = new JLabel(textResource.toolCurrent());
        tab.toolCurrentLabel = new JLabel();
        tab.toolCurrentUnitLabel = new JLabel(Units.getText().unitmA());
        addRow(panel, 4, tab.toolCurrentTextLabel, tab.toolCurrentLabel, tab.toolCurrentUnitLabel);
        tab.controllerTempTextLabel = new JLabel(textResource.controllerTemp());
        tab.controllerTempLabel = new JLabel();
        tab.controllerTempUnitLabel = new JLabel(Units.getText().unitDegC());
        addRow(panel, 5, tab.controllerTempTextLabel, tab.controllerTempLabel, tab.controllerTempUnitLabel);
        tab.uptimeLabel = new JLabel();
        // An empty third label keeps this uptime row at three cells like the rows above it.
        addRow(panel, 6, new JLabel(textResource.dateLog()), tab.uptimeLabel, new JLabel());
        return panel;
    }

    private JPanel createJointReadingsPanel(InnerLogTab tab) {
        tab.temperaturePanel = new JPanel(new GridBagLayout());
        tab.temperaturePanel.setBorder(new CardBorder(textResource.jointLoad()));
        String[] jointNames = {textResource.joint0Name(), textResource.joint1Name(), textResource.joint2Name(),
                textResource.joint3Name(), textResource.joint4Name(), textResource.joint5Name()};
        // The arrays are sized from the six joint names. The assignments below index 0 to 5
        // directly, so they rely on exactly six names.
        JLabel[] states = new JLabel[jointNames.length];
        JLabel[] voltages = new JLabel[jointNames.length];
        JProgressBar[] currents = new JProgressBar[jointNames.length];
        JProgressBar[] temperatures = new JProgressBar[jointNames.length];
        // Row 0 is a header row, so the joints take rows 1 to 6.
        addRow(tab.temperaturePanel, 0, new JLabel(), new JLabel(), new JLabel(textResource.Current()));
        for (int joint = 0; joint < jointNames.length; joint++) {
            states[joint] = new JLabel();
            voltages[joint] = new JLabel();
            currents[joint] = createBar();
            temperatures[joint] = createBar();
            // The icon comes from jointPicture: null here, and a joint picture in
            // G3LogTabLayoutStrategy.
            JLabel name = new JLabel(jointNames[joint], jointPicture(joint), JLabel.LEFT);
            // Each joint row has five cells: name, state, voltage, current bar and temperature
            // bar.
            addRow(tab.temperaturePanel, joint + 1, name, states[joint], voltages[joint], currents[joint], temperatures[joint]);
        }
        // The local arrays are copied into the tab's per-joint fields, which is how the readings
        // are reached later.
        tab.robotJoint0State = states[0];
        tab.robotJoint1State = states[1];
        tab.robotJoint2State = states[2];
        tab.robotJoint3State = states[3];
        tab.robotJoint4State = states[4];
        tab.robotJoint5State = states[5];
        tab.robotJoint0VoltageLabel = voltages[0];
        tab.robotJoint1VoltageLabel = voltages[1];
        tab.robotJoint2VoltageLabel = voltages[2];
        tab.robotJoint3VoltageLabel = voltages[3];
        tab.robotJoint4VoltageLabel = voltages[4];
        tab.robotJoint5VoltageLabel = voltages[5];
        tab.robotJoint0CurrentProgressBar = currents[0];
        tab.robotJoint1CurrentProgressBar = currents[1];
        tab.robotJoint2CurrentProgressBar = currents[2];
        tab.robotJoint3CurrentProgressBar = currents[3];
        tab.robotJoint4CurrentProgressBar = currents[4];
        tab.robotJoint5CurrentProgressBar = currents[5];
        tab.robotJoint0MotorTempProgressBar = temperatures[0];
        tab.robotJoint1MotorTempProgressBar = temperatures[1];
        tab.robotJoint2MotorTempProgressBar = temperatures[2];
        tab.robotJoint3MotorTempProgressBar = temperatures[3];
        tab.robotJoint4MotorTempProgressBar = temperatures[4];
        tab.robotJoint5MotorTempProgressBar = temperatures[5];
        return tab.temperaturePanel;
    }

    private JProgressBar createBar() {
        // Each bar runs from 0 to 100. With string painting on and an empty string, the bar shows
        // no text until one is set; by default it would show the percentage.
        JProgressBar bar = new JProgressBar(0, 100);
        bar.setStringPainted(true);
        bar.setString("");
        return bar;
    }

    /**
     * One GridBag cell per component, placed in column order on the given row, anchored west, with
     * 2-pixel vertical and 4-pixel horizontal insets.
     */
    private static void addRow(JPanel panel, int row, JComponent... cells) {
        for (int column = 0; column < cells.length; column++) {
            GridBagConstraints constraints = new GridBagConstraints();
            constraints.gridx = column;
            constraints.gridy = row;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.insets = new Insets(2, 4, 2, 4);
            panel.add(cells[column], constraints);
        }
    }

    /**
     * A null level gets a blank icon. Each developer level has its own icon, and every level
     * without a case, INFO included, gets the information icon.
     */
    private static Icon levelIcon(ReportLevel level) {
        if (level == null) {
            return LoggingImageResource.blank();
        }
        switch (level) {
            case WARNING:
                return LoggingImageResource.formWarning();
            case VIOLATION:
                return LoggingImageResource.formError();
            case FAULT:
                return LoggingImageResource.formFault();
            case DEVL_DEBUG:
                return LoggingImageResource.formDeveloperDebug();
            case DEVL_INFO:
                return LoggingImageResource.formDeveloperInfo();
            case DEVL_WARNING:
                return LoggingImageResource.formDeveloperWarning();
            case DEVL_VIOLATION:
                return LoggingImageResource.formDeveloperError();
            case DEVL_FAULT:
                return LoggingImageResource.formDeveloperFault();
            default:
                return LoggingImageResource.formInformation();
        }
    }

    /**
     * A line of the list: level icon, the two times and the text, then the report icon. The
     * LogEntryNull placeholder is blank.
     */
    @SuppressWarnings("serial")
    private static class LogEntryRenderer extends JPanel implements ListCellRenderer {
        /**
         * One renderer instance paints every row. Each call must set all three labels, or values
         * from the previously painted row would show.
         */
        private final JLabel level = new JLabel();
        private final JLabel text = new JLabel();
        private final JLabel attachment = new JLabel();

        LogEntryRenderer() {
            super(new BorderLayout(8, 0));
            add(level, BorderLayout.WEST);
            add(text, BorderLayout.CENTER);
            add(attachment, BorderLayout.EAST);
        }

        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
                boolean cellHasFocus) {
            // The panel's background and the text colour follow the list's selection colours by
            // hand, because JPanel does not do this itself.
            setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
            text.setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
            // A placeholder or any value that is not a LogEntry gets a blank row. The single space
            // rather than empty text keeps the row at text height.
            if (value instanceof LogEntryNull || !(value instanceof LogEntry)) {
                level.setIcon(LoggingImageResource.blank());
                text.setText(" ");
                attachment.setIcon(null);
                return this;
            }
            LogEntry logEntry = (LogEntry) value;
            level.setIcon(levelIcon(logEntry.getWarningLevel()));
            // Friendly time, technical time and the entry's text, separated by three spaces each.
            text.setText(logEntry.getFriendlyTime() + "   " + logEntry.getTechnicalTime() + "   " + logEntry);
            // Readiness is tested first, because a ready report also passes hasReport. A ready
            // report gets the available icon, a pending one the attachment icon, and an entry
            // without a report gets none.
            if (AttachmentModel.isReportReady(logEntry)) {
                attachment.setIcon(LoggingImageResource.logReportAvailable());
            } else if (AttachmentModel.hasReport(logEntry)) {
                attachment.setIcon(LoggingImageResource.formAttachment());
            } else {
                attachment.setIcon(null);
            }
            return this;
        }
    }
}
