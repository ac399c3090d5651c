/*
 * Maps each joint mode to its display text from the TextResource. A null mode and any mode without
 * a case of its own get the unknown-mode text.
 */
package com.ur.polyscope.logging.internal;

import com.ur.logging.resources.TextResource;
import com.ur.monitor.model.JointMode;

import javax.inject.Inject;

/**
 * Texts of the joint modes; the TextResource is injected statically by ServiceBinderImpl.
 */
public class JointModes {

    /**
     * getString uses this field in every branch, so the static injection must happen before its
     * first call.
     */
    @Inject
    static TextResource textResource;

    public static String getString(JointMode jointMode) {
        // Null is handled before the switch, because switching on a null enum throws
        // NullPointerException.
        if (jointMode == null) {
            return textResource.jointModeUnknown();
        }
        switch (jointMode) {
            case NO_CONTROLLER:
                return textResource.noController();
            case JOINT_BOOTING_MODE:
                return textResource.jointBootingMode();
            case JOINT_BACKDRIVE_MODE:
                return textResource.jointBackdriveMode();
            case JOINT_BOOTLOADER_MODE:
                return textResource.jointBootloaderMode();
            case JOINT_CALIBRATION_MODE:
                return textResource.jointCalibrationMode();
            case JOINT_PART_D_CALIBRATION_ERROR_MODE:
                return textResource.jointPartDCalibrationErrorMode();
            case JOINT_FAULT_MODE:
                return textResource.jointFaultMode();
            case JOINT_IDLE_MODE:
                return textResource.jointIdleMode();
            case JOINT_INITIALIZATION_MODE:
                return textResource.jointInitializationMode();
            case JOINT_MOTOR_INITIALISATION_MODE:
                return textResource.jointMotorInitialisationMode();
            case JOINT_NOT_RESPONDING_MODE:
                return textResource.jointNotRespondingMode();
            case JOINT_SHUTTING_DOWN_MODE:
                return textResource.jointShuttingDownMode();
            case JOINT_READY_FOR_POWER_OFF_MODE:
                return textResource.jointReadyForPowerOffMode();
            case JOINT_POWER_OFF_MODE:
                return textResource.jointPowerOffMode();
            case JOINT_RUNNING_MODE:
                return textResource.jointRunningMode();
            // Any mode without a case of its own gets the same text as null.
            default:
                return textResource.jointModeUnknown();
        }
    }
}
