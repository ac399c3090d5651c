/*
 * Implements TextResource by reading each text from a ResourceBundle with base name i18n/text,
 * loaded through UTF8Control for a locale given directly or taken from an injected LocaleProvider.
 * Every getter asks the localised bundle for one fixed key, the same string as the matching @Key
 * in TextResource. Any exception becomes that key wrapped in exclamation marks, so callers get a
 * non-null string even when the key is missing. runningTime also replaces a {timeStamp}
 * placeholder with its argument. A constructor loads the bundles once, and the final fields never
 * change afterwards.
 */
package com.ur.logging.resources.impl;

import com.ur.lang.resources.LocaleProvider;
import com.ur.lang.resources.UTF8Control;
import com.ur.logging.resources.TextResource;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.inject.Inject;

public class TextResourceImpl implements TextResource {

    //Properties File
    private final String fileName = "/home/docker/polyscope-logging-impl/src/main/resources/i18n/text"
            .substring("/home/docker/polyscope-logging-impl/src/main/resources/i18n/text".lastIndexOf("resources/") + 10);

    /**
     * Bundle loaded for Locale.ROOT, or the same bundle as resource when built through the private
     * constructor.
     */
    private final ResourceBundle defaultResource;
    /**
     * Every getter reads from this bundle. ResourceBundle.getString searches the parent bundles
     * before throwing MissingResourceException.
     */
    private final ResourceBundle resource;


    /**
     * Delegates to the Locale constructor, so the locale is read from the provider once, at
     * construction. The provider is not stored, so later locale changes do not reach this
     * instance.
     */
    @Inject
    public TextResourceImpl(LocaleProvider localeProvider) {
        this(localeProvider.getLocale());
    }

    // Loads the texts for the given locale
    public TextResourceImpl(Locale locale) {
        // fileName is the part of its literal path after the last "resources/": lastIndexOf finds
        // where that segment starts, and adding 10, its length, skips it, leaving "i18n/text" as
        // the base name. getBundle throws MissingResourceException if no bundle can be found,
        // which aborts construction.
        defaultResource = ResourceBundle.getBundle(fileName, Locale.ROOT, new UTF8Control());
        // Same base name, with a new UTF8Control instance, but for the requested locale; this is
        // the bundle every getter reads.
        resource = ResourceBundle.getBundle(fileName, locale, new UTF8Control());
    }

    // Uses the same bundle as both the default and the localized texts
    private TextResourceImpl(ResourceBundle defaultFallback) {
        // No locale lookup happens here; the caller supplies the only bundle both fields refer to.
        this.defaultResource = defaultFallback;
        this.resource = defaultFallback;
    }

    @Override
    public String controllerTemp() {
        try {
            // getString throws MissingResourceException for an absent key and ClassCastException
            // for a value that is not a String. The catch turns either into the marker below.
            return resource.getString("Controller_Temp");
        } catch (Exception e) {
            // The marker is the key between exclamation marks, here "!Controller_Temp!", so the
            // missing key is visible in the returned text.
            return "!Controller_Temp!";
        }
    }

    @Override
    public String robotVoltage() {
        try {
            return resource.getString("Robot_Voltage");
        } catch (Exception e) {
            return "!Robot_Voltage!";
        }
    }

    @Override
    public String robotPower() {
        try {
            return resource.getString("Robot_Power");
        } catch (Exception e) {
            return "!Robot_Power!";
        }
    }

    @Override
    public String robotCurrent() {
        try {
            return resource.getString("Robot_Current");
        } catch (Exception e) {
            return "!Robot_Current!";
        }
    }

    @Override
    public String ioCurrent() {
        try {
            return resource.getString("IO_Current");
        } catch (Exception e) {
            return "!IO_Current!";
        }
    }

    @Override
    public String toolCurrent() {
        try {
            return resource.getString("Tool_Current");
        } catch (Exception e) {
            return "!Tool_Current!";
        }
    }

    @Override
    public String avgRobotPower() {
        try {
            // Key and marker always carry the same text, e.g. Avg_Robot_Power and
            // "!Avg_Robot_Power!". Changing one without the other makes a missing entry harder to
            // trace.
            return resource.getString("Avg_Robot_Power");
        } catch (Exception e) {
            return "!Avg_Robot_Power!";
        }
    }

    @Override
    public String Current() {
        try {
            return resource.getString("Current");
        } catch (Exception e) {
            return "!Current!";
        }
    }

    @Override
    public String Readings() {
        try {
            return resource.getString("Readings");
        } catch (Exception e) {
            return "!Readings!";
        }
    }

    @Override
    public String joint0Name() {
        try {
            // The seven joint keys, 0 through 6, resolve independently. A bundle holding only some
            // of them returns markers for the rest, e.g. "!Joint_6_name!".
            return resource.getString("Joint_0_name");
        } catch (Exception e) {
            return "!Joint_0_name!";
        }
    }

    @Override
    public String joint1Name() {
        try {
            return resource.getString("Joint_1_name");
        } catch (Exception e) {
            return "!Joint_1_name!";
        }
    }

    @Override
    public String joint2Name() {
        try {
            return resource.getString("Joint_2_name");
        } catch (Exception e) {
            return "!Joint_2_name!";
        }
    }

    @Override
    public String joint3Name() {
        try {
            return resource.getString("Joint_3_name");
        } catch (Exception e) {
            return "!Joint_3_name!";
        }
    }

    @Override
    public String joint4Name() {
        try {
            return resource.getString("Joint_4_name");
        } catch (Exception e) {
            return "!Joint_4_name!";
        }
    }

    @Override
    public String joint5Name() {
        try {
            return resource.getString("Joint_5_name");
        } catch (Exception e) {
            return "!Joint_5_name!";
        }
    }

    @Override
    public String joint6Name() {
        try {
            return resource.getString("Joint_6_name");
        } catch (Exception e) {
            return "!Joint_6_name!";
        }
    }

    @Override
    public String unknownJointState() {
        try {
            return resource.getString("UNKNOWN_JOINT_STATE");
        } catch (Exception e) {
            return "!UNKNOWN_JOINT_STATE!";
        }
    }

    @Override
    public String jointLoad() {
        try {
            return resource.getString("Joint_Load");
        } catch (Exception e) {
            return "!Joint_Load!";
        }
    }

    @Override
    public String View() {
        try {
            return resource.getString("View");
        } catch (Exception e) {
            return "!View!";
        }
    }

    @Override
    public String explanation() {
        try {
            return resource.getString("explanation");
        } catch (Exception e) {
            return "!explanation!";
        }
    }

    @Override
    public String suggestion() {
        try {
            return resource.getString("suggestion");
        } catch (Exception e) {
            return "!suggestion!";
        }
    }

    @Override
    public String reportGenerating() {
        try {
            return resource.getString("reportGenerating");
        } catch (Exception e) {
            return "!reportGenerating!";
        }
    }

    @Override
    public String details() {
        try {
            return resource.getString("details");
        } catch (Exception e) {
            return "!details!";
        }
    }

    @Override
    public String pleaseSelectEntry() {
        try {
            return resource.getString("pleaseSelectEntry");
        } catch (Exception e) {
            return "!pleaseSelectEntry!";
        }
    }

    @Override
    public String dateLog() {
        try {
            return resource.getString("dateLog");
        } catch (Exception e) {
            return "!dateLog!";
        }
    }

    @Override
    public String exportReport() {
        try {
            // The key's case differs from the method name, Export_report for exportReport. This
            // string must match the bundle entry exactly, since ResourceBundle keys are
            // case-sensitive.
            return resource.getString("Export_report");
        } catch (Exception e) {
            return "!Export_report!";
        }
    }

    @Override
    public String clear() {
        try {
            return resource.getString("clear");
        } catch (Exception e) {
            return "!clear!";
        }
    }

    @Override
    public String extract() {
        try {
            return resource.getString("extract");
        } catch (Exception e) {
            return "!extract!";
        }
    }

    @Override
    public String confirmClearLogTitle() {
        try {
            return resource.getString("confirmClearLogTitle");
        } catch (Exception e) {
            return "!confirmClearLogTitle!";
        }
    }

    @Override
    public String confirmClearLogExplanation() {
        try {
            return resource.getString("confirmClearLogExplanation");
        } catch (Exception e) {
            return "!confirmClearLogExplanation!";
        }
    }

    @Override
    public String confirmClearLogAction() {
        try {
            return resource.getString("confirmClearLogAction");
        } catch (Exception e) {
            return "!confirmClearLogAction!";
        }
    }

    @Override
    public String cancelConfirmation() {
        try {
            return resource.getString("cancelConfirmation");
        } catch (Exception e) {
            return "!cancelConfirmation!";
        }
    }

    @Override
    public String noController() {
        try {
            // The catch covers Exception, not only MissingResourceException, so a non-string value
            // under NO_CONTROLLER is reported the same way as an absent one.
            return resource.getString("NO_CONTROLLER");
        } catch (Exception e) {
            return "!NO_CONTROLLER!";
        }
    }

    @Override
    public String jointBootingMode() {
        try {
            return resource.getString("JOINT_BOOTING_MODE");
        } catch (Exception e) {
            return "!JOINT_BOOTING_MODE!";
        }
    }

    @Override
    public String jointBackdriveMode() {
        try {
            return resource.getString("JOINT_BACKDRIVE_MODE");
        } catch (Exception e) {
            return "!JOINT_BACKDRIVE_MODE!";
        }
    }

    @Override
    public String jointBootloaderMode() {
        try {
            return resource.getString("JOINT_BOOTLOADER_MODE");
        } catch (Exception e) {
            return "!JOINT_BOOTLOADER_MODE!";
        }
    }

    @Override
    public String jointCalibrationMode() {
        try {
            return resource.getString("JOINT_CALIBRATION_MODE");
        } catch (Exception e) {
            return "!JOINT_CALIBRATION_MODE!";
        }
    }

    @Override
    public String jointPartDCalibrationErrorMode() {
        try {
            return resource.getString("JOINT_PART_D_CALIBRATION_ERROR_MODE");
        } catch (Exception e) {
            return "!JOINT_PART_D_CALIBRATION_ERROR_MODE!";
        }
    }

    @Override
    public String jointFaultMode() {
        try {
            return resource.getString("JOINT_FAULT_MODE");
        } catch (Exception e) {
            return "!JOINT_FAULT_MODE!";
        }
    }

    @Override
    public String jointIdleMode() {
        try {
            return resource.getString("JOINT_IDLE_MODE");
        } catch (Exception e) {
            return "!JOINT_IDLE_MODE!";
        }
    }

    @Override
    public String jointInitializationMode() {
        try {
            return resource.getString("JOINT_INITIALIZATION_MODE");
        } catch (Exception e) {
            return "!JOINT_INITIALIZATION_MODE!";
        }
    }

    @Override
    public String jointModeUnknown() {
        try {
            // An ordinary lookup of its own key. It is not used as a fallback for the other mode
            // getters, which return their own markers.
            return resource.getString("JOINT_MODE_UNKNOWN");
        } catch (Exception e) {
            return "!JOINT_MODE_UNKNOWN!";
        }
    }

    @Override
    public String jointMotorInitialisationMode() {
        try {
            return resource.getString("JOINT_MOTOR_INITIALISATION_MODE");
        } catch (Exception e) {
            return "!JOINT_MOTOR_INITIALISATION_MODE!";
        }
    }

    @Override
    public String jointNotRespondingMode() {
        try {
            return resource.getString("JOINT_NOT_RESPONDING_MODE");
        } catch (Exception e) {
            return "!JOINT_NOT_RESPONDING_MODE!";
        }
    }

    @Override
    public String jointShuttingDownMode() {
        try {
            return resource.getString("JOINT_SHUTTING_DOWN_MODE");
        } catch (Exception e) {
            return "!JOINT_SHUTTING_DOWN_MODE!";
        }
    }

    @Override
    public String jointReadyForPowerOffMode() {
        try {
            return resource.getString("JOINT_READY_FOR_POWER_OFF_MODE");
        } catch (Exception e) {
            return "!JOINT_READY_FOR_POWER_OFF_MODE!";
        }
    }

    @Override
    public String jointPowerOffMode() {
        try {
            return resource.getString("JOINT_POWER_OFF_MODE");
        } catch (Exception e) {
            return "!JOINT_POWER_OFF_MODE!";
        }
    }

    @Override
    public String jointRunningMode() {
        try {
            // The locale was fixed at construction, so a different locale needs a new
            // TextResourceImpl.
            return resource.getString("JOINT_RUNNING_MODE");
        } catch (Exception e) {
            return "!JOINT_RUNNING_MODE!";
        }
    }

    @Override
    public String robotAge() {
        try {
            return resource.getString("robotAge");
        } catch (Exception e) {
            return "!robotAge!";
        }
    }

    @Override
    public String Days() {
        try {
            // Days, Hours, Minutes and Seconds each return only the unit word; runningTime does
            // not read them.
            return resource.getString("Days");
        } catch (Exception e) {
            return "!Days!";
        }
    }

    @Override
    public String Hours() {
        try {
            return resource.getString("Hours");
        } catch (Exception e) {
            return "!Hours!";
        }
    }

    @Override
    public String Minutes() {
        try {
            return resource.getString("Minutes");
        } catch (Exception e) {
            return "!Minutes!";
        }
    }

    @Override
    public String Seconds() {
        try {
            return resource.getString("Seconds");
        } catch (Exception e) {
            return "!Seconds!";
        }
    }

    @Override
    public String runningTime(String timeStamp) {
        try {
            // The placeholder is replaced only after a successful lookup, so an absent runningTime
            // key yields the marker without the time stamp.
            String result = resource.getString("runningTime");
            // The regex escapes the braces, which are otherwise quantifier syntax, and replaces
            // every occurrence: with the entry "Running: {timeStamp}" and timeStamp "2 Days", the
            // result is "Running: 2 Days". "" + timeStamp turns null into "null". The argument is
            // read as a replacement pattern, so "$1" throws IndexOutOfBoundsException (there is no
            // group 1), which the catch turns into "!runningTime!".
            result = result.replaceAll("\\{timeStamp\\}", "" + timeStamp);
            return result;
        } catch (Exception e) {
            return "!runningTime!";
        }
    }

    @Override
    public String logTab() {
        try {
            return resource.getString("logTab");
        } catch (Exception e) {
            return "!logTab!";
        }
    }

    @Override
    public String myURDialogTitle() {
        try {
            return resource.getString("myURDialogTitle");
        } catch (Exception e) {
            return "!myURDialogTitle!";
        }
    }

    @Override
    public String myURContentMessage() {
        try {
            return resource.getString("myURContentMessage");
        } catch (Exception e) {
            return "!myURContentMessage!";
        }
    }

    /**
     * Each of the three export result texts is looked up separately; nothing here chooses among
     * them.
     */
    @Override
    public String myURExportResultOk() {
        try {
            return resource.getString("myURExportResultOk");
        } catch (Exception e) {
            return "!myURExportResultOk!";
        }
    }

    @Override
    public String myURExportResultWithErrors() {
        try {
            return resource.getString("myURExportResultWithErrors");
        } catch (Exception e) {
            return "!myURExportResultWithErrors!";
        }
    }

    @Override
    public String myURExportResultFailed() {
        try {
            return resource.getString("myURExportResultFailed");
        } catch (Exception e) {
            return "!myURExportResultFailed!";
        }
    }

    @Override
    public String Continue() {
        try {
            // Continue and Cancel use capitalised keys, distinct from cancelConfirmation above; a
            // lowercase "cancel" entry in the bundle would not match.
            return resource.getString("Continue");
        } catch (Exception e) {
            return "!Continue!";
        }
    }

    @Override
    public String Cancel() {
        try {
            // As in every getter, any exception yields the marker "!Cancel!", so no exception
            // escapes this method.
            return resource.getString("Cancel");
        } catch (Exception e) {
            return "!Cancel!";
        }
    }

}
