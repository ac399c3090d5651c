/*
 * Builds and drives a log screen that lists robot messages next to live power, current,
 * temperature and per-joint readings. The constructor hands the component fields to a
 * LayoutStrategy, binds the message list to a LogEntryModel that receives robot messages from the
 * EventManager, and redraws the six joints whenever the Arm recipe emits on the UI thread.
 * Robot-state updates arrive only between enter and exit, which subscribe and dispose the
 * listener. Each update refreshes the health labels and a 20-sample power moving average. A list
 * listener keeps the view on the newest entry while the user is near the bottom, and enables the
 * attachment filter only while some message has an attachment.
 */
package com.ur.polyscope.logging.logtab;

import com.ur.lang.react.Consumer;
import com.ur.lang.react.Recipe;
import com.ur.log.LogTab;
import com.ur.log.logentry.robotmessage.RobotMessage;
import com.ur.log.logentry.robotmessage.RobotMessageListener;
import com.ur.logging.resources.LoggingImageResource;
import com.ur.monitor.RobotState;
import com.ur.monitor.RobotStateListener;
import com.ur.monitor.Source;
import com.ur.monitor.model.Arm;
import com.ur.monitor.model.Joint;
import com.ur.monitor.model.JointType;
import com.ur.polyscope.logging.internal.JointModes;
import com.ur.polyscope.logging.logtab.myur.AssembleMyURDataAction;
import com.ur.polyscope.robot.configuration.RobotConfigurationProvider;
import com.ur.polyscope.robot.configuration.RobotJointCurrent;
import com.ur.swing.BindingRegistration;
import com.ur.swing.BindingRegistrationWasClosed;
import com.ur.swing.CardPanel;
import com.ur.swing.GuiUtilities;
import com.ur.swing.SwingUtil;
import com.ur.swing.URFingerDragScrollMouseListener;
import com.ur.swing.units.Units;
import com.ur.util.event.EventManager;
import com.ur.util.event.Subscription;
import com.ur.util.logging.Log;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

@Singleton
@SuppressWarnings("serial")
public class InnerLogTab extends CardPanel implements LogTab, RobotStateListener {

  public final static int FILLER_COUNT = 1;

  /**
   * Names given through setName in the constructor to the entry list and the four filter toggles.
   */
  public static final String LOG_ENTRIES = "logEntries.logTab";
  public final static String INFORMATION_LOG_SELECTOR = "informationSelector.logEntries.logTab";
  public final static String WARNING_LOG_SELECTOR = "warningSelector.logEntries.logTab";
  public final static String ERROR_LOG_SELECTOR = "errorSelector.logEntries.logTab";
  public final static String ATTACHMENT_LOG_SELECTOR = "attachmentSelector.logEntries.logTab";
  public final static String CLEAR_LOG = "clearLog.logEntires.logTab";
  public static final String LOG_SCREEN = "logScreen.HeaderMenu";
  public static final String EXPORT_BUTTON = "exportButton.logEntries.logTab";
  public static final String MYUR_BUTOTN = "myURButton.logTab";
  
  /**
   * Pattern for the clock text in uptimeLabel, which is refreshed on every robot-state update.
   */
  private final static DateFormat DATE_AND_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
  /**
   * Slack in scrollbar units used by logInFollowMode: the list keeps following while the bottom of
   * the visible area lies within 50 of the scrollbar maximum.
   */
  private final static int ARBITRARY_TOLERANCE_FOR_LOG_FOLLOW_MODE = 50;

  private final MenuListener menuListener = new ClosePopupWhenMenuSelected();
  /**
   * One decimal place without grouping, so 48.27 becomes 48.3; used for joint voltage and joint
   * current text.
   */
  private final DecimalFormat yyy_xFormat = new DecimalFormat("###0.0");
  private final DecimalFormat f = new DecimalFormat("#0.0");
  /**
   * Whole numbers only, so 119.6 becomes 120; used for power, IO current and tool current.
   */
  private final DecimalFormat kf = new DecimalFormat("#0");

  private static final int BUFFER_SIZE = 20;
  /**
   * Kept equal to the sum of every slot in powerConsumptionBuffer; the pointer is the slot to
   * overwrite next.
   */
  private double powerConsumptionSum = 0;
  private final float[] powerConsumptionBuffer = new float[BUFFER_SIZE];
  private int powerConsumptionBufferPointer = 0;

  protected LogEntryModel robotLogModel;
  protected AssembleMyURDataAction assembleMyURDataAction;
  /**
   * Starts as the null was-closed registration and is put back to it after closeInformationWindow
   * removes a registration.
   */
  protected BindingRegistrationWasClosed informNoClose = BindingRegistrationWasClosed.NULL_REGISTRATION_WAS_CLOSED;
  private final EventManager eventManager;
  private final RobotJointCurrent robotJointCurrent;
  /**
   * Holds Subscription.NULL until enter subscribes this tab to robot-state updates; exit disposes
   * it.
   */
  private Subscription robotStateSubscription = Subscription.NULL;
  LayoutStrategy layoutStrategy;
  ClearLogToolPanel clearLogToolPanel;
  JLabel controllerTempLabel;
  JLabel controllerTempTextLabel;
  JLabel controllerTempUnitLabel;
  Box.Filler filler1;
  Box.Filler filler2;
  Box.Filler filler3;
  JToggleButton filterErrors;
  JToggleButton filterWarning;
  JToggleButton filterInformation;
  JToggleButton filterAttachment;
  JTextField filterTextField;
  JPanel filterPanel;
  JLabel ioCurrentLabel;
  JLabel ioCurrentTextLabel;
  JLabel ioCurrentunitLabel;
  JLabel jLabel2;
  JLabel jLabel24;
  JLabel jLabel25;
  JLabel jLabel26;
  JLabel jLabel27;
  JLabel jLabel28;
  JPanel jPanel1;
  JPanel jPanel10;
  JPanel jPanel11;
  JPanel jPanel4;
  JPanel jPanel5;
  JPanel jPanel53;
  JPanel jPanel57;
  JPanel jPanel6;
  JPanel jPanel7;
  JPanel jPanel71;
  JPanel jPanel72;
  JPanel jPanel73;
  JPanel jPanel74;
  JPanel jPanel75;
  JPanel jPanel76;
  JPanel jPanel77;
  JPanel jPanel78;
  JPanel jPanel79;
  JPanel jPanel8;
  JPanel jPanel80;
  JPanel jPanel81;
  JPanel jPanel82;
  JPanel jPanel83;
  JPanel jPanel9;
  JScrollPane logEntriesScroll;
  JPanel logControlsPanel;
  JList logEntries;
  JPanel logPanel;
  JLabel robotCurrentLabel;
  JLabel robotCurrentTextLabel;
  JLabel robotCurrentUnitLabel;
  JPanel robotHealthPanel;
  JProgressBar robotJoint0CurrentProgressBar;
  JProgressBar robotJoint0MotorTempProgressBar;
  JLabel robotJoint0State;
  JLabel robotJoint0VoltageLabel;
  JProgressBar robotJoint1CurrentProgressBar;
  JProgressBar robotJoint1MotorTempProgressBar;
  JLabel robotJoint1State;
  JLabel robotJoint1VoltageLabel;
  JProgressBar robotJoint2CurrentProgressBar;
  JProgressBar robotJoint2MotorTempProgressBar;
  JLabel robotJoint2State;
  JLabel robotJoint2VoltageLabel;
  JProgressBar robotJoint3CurrentProgressBar;
  JProgressBar robotJoint3MotorTempProgressBar;
  JLabel robotJoint3State;
  JLabel robotJoint3VoltageLabel;
  JProgressBar robotJoint4CurrentProgressBar;
  JProgressBar robotJoint4MotorTempProgressBar;
  JLabel robotJoint4State;
  JLabel robotJoint4VoltageLabel;
  JProgressBar robotJoint5CurrentProgressBar;
  JProgressBar robotJoint5MotorTempProgressBar;
  JLabel robotJoint5State;
  JLabel robotJoint5VoltageLabel;
  JLabel robotPowerLabel;
  JLabel robotPowerUnitLabel;
  JLabel robotVoltageLabel;
  JLabel robotVoltageTextLabel;
  JLabel robotVoltageUnitLabel;
  JLabel robotpowerTextLabel;
  JPanel temperaturePanel;
  JLabel toolCurrentLabel;
  JLabel toolCurrentTextLabel;
  JLabel toolCurrentUnitLabel;
  JLabel uptimeLabel;
  JButton assembleMyURDataButton;

  @Inject
  InnerLogTab(RobotConfigurationProvider robot, LogEntryModel logService, EventManager eventManager,
      LayoutStrategy layoutStrategy, @Source(Arm.class) Recipe<Arm> armRecipe,
      AssembleMyURDataAction assembleMyURDataAction) {
    // Source of the per-joint maximum current that scales the joint current bars.
    this.robotJointCurrent = robot.getRobotJointCurrent();
    this.layoutStrategy = layoutStrategy;
    robotLogModel = logService;
    this.eventManager = eventManager;
    this.assembleMyURDataAction = assembleMyURDataAction;

    // Must come first: no line in this class assigns the component fields, so they are used only
    // after the layout strategy has been applied.
    layoutStrategy.applyLayoutTo(this);

    /*
     * Initialize power consumption filter
     */
    for (int i = 0; i < powerConsumptionBuffer.length; i++) {
      powerConsumptionBuffer[i] = 0;
    }

    // The model receives robot messages for as long as it is registered here, independently of
    // enter and exit.
    eventManager.addStrongListener(RobotMessageListener.class, robotLogModel);

    layoutStrategy.initHelpIds(this);

    GuiUtilities.setScrollbarWidthLarge(logEntriesScroll);
    logEntries.setName(LOG_ENTRIES);
    logEntries.setModel(robotLogModel);
    // The follow listener is attached to the same model the list now displays, so every insertion
    // or removal can move the scroll position.
    logEntries.getModel().addListDataListener(new FollowLogEntriesMode());

    new URFingerDragScrollMouseListener(logEntries);
    filterInformation.setName(INFORMATION_LOG_SELECTOR);
    filterWarning.setName(WARNING_LOG_SELECTOR);
    filterErrors.setName(ERROR_LOG_SELECTOR);
    filterAttachment.setName(ATTACHMENT_LOG_SELECTOR);
    uptimeLabel.setIcon(LoggingImageResource.dateAndTime());

    robotLogModel.startTimers();

    Log.debug("Created Log Tab");

    // Runs on the UI thread for each Arm the recipe emits; joint numbers 0 to 5 map to the
    // matching row of state label, voltage label and two bars.
    armRecipe.executeOnUIThread().forEach(new Consumer<Arm>() {
      @Override
      public void accept(Arm arm) {
        new JointVisualMetrics(arm.getJoint(JointType.fromJointNumber(0)), robotJoint0State,
            robotJoint0VoltageLabel, robotJoint0CurrentProgressBar, robotJoint0MotorTempProgressBar);
        new JointVisualMetrics(arm.getJoint(JointType.fromJointNumber(1)), robotJoint1State,
            robotJoint1VoltageLabel, robotJoint1CurrentProgressBar, robotJoint1MotorTempProgressBar);
        new JointVisualMetrics(arm.getJoint(JointType.fromJointNumber(2)), robotJoint2State,
            robotJoint2VoltageLabel, robotJoint2CurrentProgressBar, robotJoint2MotorTempProgressBar);
        new JointVisualMetrics(arm.getJoint(JointType.fromJointNumber(3)), robotJoint3State,
            robotJoint3VoltageLabel, robotJoint3CurrentProgressBar, robotJoint3MotorTempProgressBar);
        new JointVisualMetrics(arm.getJoint(JointType.fromJointNumber(4)), robotJoint4State,
            robotJoint4VoltageLabel, robotJoint4CurrentProgressBar, robotJoint4MotorTempProgressBar);
        new JointVisualMetrics(arm.getJoint(JointType.fromJointNumber(5)), robotJoint5State,
            robotJoint5VoltageLabel, robotJoint5CurrentProgressBar, robotJoint5MotorTempProgressBar);
      }
    });
  }

  /**
   * Does its work in the constructor only, writing one joint's mode text, voltage, current bar and
   * temperature bar; the instance is not kept.
   */
  private class JointVisualMetrics {
    JointVisualMetrics(Joint joint, JLabel stateLabel, JLabel voltageLabel, JProgressBar currentProgressBar, JProgressBar motorTempProgressBar) {
      stateLabel.setText(JointModes.getString(joint.getMode()));
      voltageLabel.setText(yyy_xFormat.format(joint.getVoltage()) + " " + Units.getText().unitV());
      updateCurrentOfJoint(joint, currentProgressBar);
      updateTemperatureOfJoint(joint, motorTempProgressBar);
    }
  }

  @Override
  public void enter(Object o) {
    super.enter(o);
    // Re-applies the active filters on entry, then listens to robot state until exit.
    layoutStrategy.filterMessages(this);
    robotStateSubscription = eventManager.addStrongListener(RobotStateListener.class, this);
  }

  public void setSelection(RobotMessage rm) {
    int index = robotLogModel.findIndex(rm);
    // A result of -1 leaves the current selection unchanged.
    if (index != -1) {
      logEntries.setSelectedIndex(index);
    }
  }

  @Override
  public Object exit() {
    // Robot-state updates stop before any open information window is removed and control returns
    // to CardPanel.
    robotStateSubscription.dispose();
    closeInformationWindow();
    return super.exit();
  }

  public void updateRobotState(RobotState robotState) {
    // Each sample is voltage times current, e.g. 48.0 and 2.5 add 120.0 to the moving sum.
    powerConsumptionFilter_add(robotState.robotVoltage48V * robotState.robotCurrent);

    uptimeLabel.setText(getCurrentTime());

    robotVoltageLabel.setText("" + f.format(robotState.robotVoltage48V));

    robotCurrentLabel.setText("" + f.format(robotState.robotCurrent));

    // Shows the 20-sample average rather than the sample just added.
    robotPowerLabel.setText("" + kf.format(powerConsumptionFilter_getAvg()));

    ioCurrentLabel.setText("" + kf.format(robotState.masterIOCurrent));

    // Display tool current in mA. tool current is A here.
    toolCurrentLabel.setText("" + kf.format(1000 * robotState.toolCurrent));

    // The controller temperature arrives in Celsius and is converted to the display unit by Units.
    controllerTempLabel.setText(Units.convert_from_celsius(robotState.masterTemperature));
  }

  // Get current time as a String in the required format.
  private String getCurrentTime() {
    return DATE_AND_TIME_FORMAT.format(new Date(System.currentTimeMillis()));
  }

  // Moving sum over the last BUFFER_SIZE power samples.
  private void powerConsumptionFilter_add(float power_now) {
    // Subtracts the sample about to be overwritten so the sum keeps matching the buffer contents.
    powerConsumptionSum -= powerConsumptionBuffer[powerConsumptionBufferPointer];
    powerConsumptionBuffer[powerConsumptionBufferPointer] = power_now;
    powerConsumptionSum += power_now;
    powerConsumptionBufferPointer++;

    // After slot 19 is written the pointer reaches 20 and wraps to 0, so the oldest sample is
    // replaced next.
    if (powerConsumptionBufferPointer == powerConsumptionBuffer.length) {
      powerConsumptionBufferPointer = 0;
    }
  }

  private float powerConsumptionFilter_getAvg() {
    // Divides by all 20 slots even before 20 samples exist, so a first sample of 120 averages to 6
    // and the shown power ramps up over the first 20 updates.
    return (float)(powerConsumptionSum / powerConsumptionBuffer.length);
  }

  private void updateCurrentOfJoint(Joint joint, JProgressBar robotJointCurrentProgressBar) {
    // The text shows the magnitude, so a current of -3.14 reads as 3.1 followed by the ampere
    // unit.
    robotJointCurrentProgressBar.setString(yyy_xFormat.format(Math.abs(joint.getCurrent())) + Units.getText().unitA());
    double jointMaxCurrent = getJointMaxCurrent(joint.getJointType().getJointNumber());
    // Bar value is a percentage of the joint maximum, e.g. 2.5 with a maximum of 10 gives 2.5 *
    // 10.0 = 25; the division is done in double because the maximum is a double.
    robotJointCurrentProgressBar.setValue((int) (Math.abs(joint.getCurrent()) * (100 / jointMaxCurrent)));
  }

  public double getJointMaxCurrent(int j) {
    return robotJointCurrent.getJointMaxCurrent(j);
  }

  private void updateTemperatureOfJoint(Joint joint, JProgressBar robotJointTemperature) {
    // The bar value is the Celsius reading truncated to int, while the text below uses the
    // converted display unit.
    robotJointTemperature.setValue((int) joint.getMotorTemperature());
    // Readings of -30 or lower show - NC - instead of a temperature, e.g. -40.
    if (joint.getMotorTemperature() > -30) {
      robotJointTemperature.setString(Units.convert_from_celsius(joint.getMotorTemperature()) + " " + Units.getText().unitDegC());
    } else {
      robotJointTemperature.setString("- NC -");
    }
  }

  protected void filterTextChanged() {
    // The model must hold the new text before the strategy filters messages.
    robotLogModel.setFilterText(filterTextField.getText());
    layoutStrategy.filterMessages(this);
  }

  protected void filterInformationStateChanged(ChangeEvent evt) {
    layoutStrategy.filterMessages(this);
  }

  protected void filterErrorsStateChanged(ChangeEvent evt) {
    layoutStrategy.filterMessages(this);
  }

  protected void filterWarningStateChanged(ChangeEvent evt) {
    layoutStrategy.filterMessages(this);
  }

  protected void filterAttachmentStateChanged(ChangeEvent evt) {
    // Unlike the other toggles, this one triggers attachment filtering instead of message
    // filtering.
    layoutStrategy.filterAttachments(this);
  }

  private void closeInformationWindow() {
    // Removes the registration only when it is not the null registration, then resets the field so
    // a second call finds it reset.
    if (!informNoClose.equals(BindingRegistration.NULL_REGISTRATION)) {
      informNoClose.removeRegistration();
      informNoClose = BindingRegistrationWasClosed.NULL_REGISTRATION_WAS_CLOSED;
    }
  }

  public MenuListener getMenuListener() {
    // Returned so a menu can close the information window when it opens.
    return menuListener;
  }

  /**
   * Injected into the tab; the constructor calls applyLayoutTo before anything else and
   * initHelpIds after the listener registration, while the filter handlers and list listener call
   * the remaining methods.
   */
  public interface LayoutStrategy {
    void applyLayoutTo(InnerLogTab innerLogTab);

    void filterMessages(InnerLogTab tab);

    void filterAttachments(InnerLogTab tab);

    void initHelpIds(InnerLogTab tab);

    void attachmentStatesUpdated();
  }

  /**
   * Reacts to changes in the log model the list displays.
   */
  public class FollowLogEntriesMode implements ListDataListener {

    @Override
    public void intervalRemoved(ListDataEvent e) {
      // Insertions and removals may scroll to the end, while contentsChanged below only refreshes
      // attachment state.
      showLastItem();
      setFilterAttachmentEnabled();
    }

    @Override
    public void intervalAdded(ListDataEvent e) {
      showLastItem();
      setFilterAttachmentEnabled();
    }

    @Override
    public void contentsChanged(ListDataEvent e) {
      layoutStrategy.attachmentStatesUpdated();
      setFilterAttachmentEnabled();
    }

    private void showLastItem() {
      JScrollBar scrollBar = logEntriesScroll.getVerticalScrollBar();
      if (logInFollowMode(scrollBar)) {
        // Integer.MAX_VALUE is clamped by the scrollbar model to its largest allowed value, which
        // scrolls to the last entry.
        scrollBar.setValue(Integer.MAX_VALUE);
      }
    }

    private boolean logInFollowMode(JScrollBar scrollBar) {
      // With maximum 1000 and extent 300, a value of 660 gives 960 > 950 and follows, while 640
      // gives 940 and leaves the view where the user put it.
      return scrollBar.getValue() + scrollBar.getModel().getExtent() > scrollBar.getMaximum() - ARBITRARY_TOLERANCE_FOR_LOG_FOLLOW_MODE;
    }

    private void setFilterAttachmentEnabled() {
      // Deferred with invokeLater, so the toggle is updated after the current model event has been
      // handled.
      SwingUtil.invokeLater(new Runnable() {
        @Override
        public void run() {
          if (robotLogModel.doAnyMessagesHaveAttachments()) {
            filterAttachment.setEnabled(true);
          } else {
            // With no attachments left the toggle is disabled and cleared, and attachment
            // filtering is re-applied so the list matches the cleared toggle.
            filterAttachment.setEnabled(false);
            filterAttachment.setSelected(false);
            layoutStrategy.filterAttachments(InnerLogTab.this);
          }
        }
      });
    }
  }

  /**
   * Closes the information window whenever a menu opens; deselection and cancellation do nothing.
   */
  private class ClosePopupWhenMenuSelected implements MenuListener {
    @Override
    public void menuSelected(MenuEvent e) {
      closeInformationWindow();
    }

    @Override
    public void menuDeselected(MenuEvent e) {
    }

    @Override
    public void menuCanceled(MenuEvent e) {
    }
  }
}
