/*
 * Declares the localised texts of the logging views, one method per text, each tagged with the
 * same key string that TextResourceImpl looks up in its resource bundle. Only runningTime takes an
 * argument, which TextResourceImpl substitutes for a {timeStamp} placeholder.
 */
package com.ur.logging.resources;

import com.ur.lang.resources.Key;

public interface TextResource {

    @Key("Controller_Temp")
    String controllerTemp();
    @Key("Robot_Voltage")
    String robotVoltage();
    @Key("Robot_Power")
    String robotPower();
    @Key("Robot_Current")
    String robotCurrent();
    @Key("IO_Current")
    String ioCurrent();
    @Key("Tool_Current")
    String toolCurrent();
    @Key("Avg_Robot_Power")
    String avgRobotPower();
    @Key("Current")
    String Current();
    @Key("Readings")
    String Readings();

    /**
     * Seven joint names are declared, keyed Joint_0_name through Joint_6_name.
     */
    @Key("Joint_0_name")
    String joint0Name();

    @Key("Joint_1_name")
    String joint1Name();

    @Key("Joint_2_name")
    String joint2Name();

    @Key("Joint_3_name")
    String joint3Name();

    @Key("Joint_4_name")
    String joint4Name();

    @Key("Joint_5_name")
    String joint5Name();

    @Key("Joint_6_name")
    String joint6Name();

    /**
     * UNKNOWN_JOINT_STATE and JOINT_MODE_UNKNOWN below are separate keys, each with its own bundle
     * entry and method.
     */
    @Key("UNKNOWN_JOINT_STATE")
    String unknownJointState();
    @Key("Joint_Load")
    String jointLoad();

    @Key("View")
    String View();
    @Key("explanation")
    String explanation();
    @Key("suggestion")
    String suggestion();
    @Key("reportGenerating")
    String reportGenerating();
    @Key("details")
    String details();
    @Key("pleaseSelectEntry")
    String pleaseSelectEntry();
    @Key("dateLog")
    String dateLog();
    @Key("Export_report")
    String exportReport();
    @Key("clear")
    String clear();
    @Key("extract")
    String extract();
    @Key("confirmClearLogTitle")
    String confirmClearLogTitle();
    @Key("confirmClearLogExplanation")
    String confirmClearLogExplanation();
    @Key("confirmClearLogAction")
    String confirmClearLogAction();
    @Key("cancelConfirmation")
    String cancelConfirmation();

    /**
     * From here to jointRunningMode each key names one mode. TextResourceImpl answers a key absent
     * from the bundle with the key between exclamation marks, e.g. "!JOINT_FAULT_MODE!".
     */
    @Key("NO_CONTROLLER")
    String noController();

    @Key("JOINT_BOOTING_MODE")
    String jointBootingMode();

    @Key("JOINT_BACKDRIVE_MODE")
    String jointBackdriveMode();

    @Key("JOINT_BOOTLOADER_MODE")
    String jointBootloaderMode();

    @Key("JOINT_CALIBRATION_MODE")
    String jointCalibrationMode();

    @Key("JOINT_PART_D_CALIBRATION_ERROR_MODE")
    String jointPartDCalibrationErrorMode();

    @Key("JOINT_FAULT_MODE")
    String jointFaultMode();

    @Key("JOINT_IDLE_MODE")
    String jointIdleMode();

    @Key("JOINT_INITIALIZATION_MODE")
    String jointInitializationMode();

    @Key("JOINT_MODE_UNKNOWN")
    String jointModeUnknown();

    @Key("JOINT_MOTOR_INITIALISATION_MODE")
    String jointMotorInitialisationMode();

    @Key("JOINT_NOT_RESPONDING_MODE")
    String jointNotRespondingMode();

    @Key("JOINT_SHUTTING_DOWN_MODE")
    String jointShuttingDownMode();

    @Key("JOINT_READY_FOR_POWER_OFF_MODE")
    String jointReadyForPowerOffMode();

    @Key("JOINT_POWER_OFF_MODE")
    String jointPowerOffMode();

    @Key("JOINT_RUNNING_MODE")
    String jointRunningMode();

    @Key("robotAge")
    String robotAge();

    /**
     * Unit words, one key each. runningTime below receives its time stamp as a ready string and
     * does not use them.
     */
    @Key("Days")
    String Days();
    @Key("Hours")
    String Hours();
    @Key("Minutes")
    String Minutes();
    @Key("Seconds")
    String Seconds();
    /**
     * timeStamp replaces every {timeStamp} in the looked-up text; the other methods return their
     * text unchanged.
     */
    @Key("runningTime")
    String runningTime(String timeStamp);
    @Key("logTab")
    String logTab();
    @Key("myURDialogTitle")
    String myURDialogTitle();
    @Key("myURContentMessage")
    String myURContentMessage();
    @Key("myURExportResultOk")
    String myURExportResultOk();
    @Key("myURExportResultWithErrors")
    String myURExportResultWithErrors();
    @Key("myURExportResultFailed")
    String myURExportResultFailed();
    /**
     * Cancel and cancelConfirmation are distinct keys, so the two may carry different texts.
     */
    @Key("Continue")
    String Continue();
    @Key("Cancel")
    String Cancel();

}
