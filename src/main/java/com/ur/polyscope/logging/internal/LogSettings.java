/*
 * Settings the log tab uses. G5LogTabLayoutStrategy reads the four filter flags to start its
 * toggles, and writes all four back through setLogFilters in filterMessages.
 */
package com.ur.polyscope.logging.internal;

import java.io.File;

public interface LogSettings {
    int lengthOfLogInMemoryBeforePersist();

    boolean showDeveloperInformation();

    boolean filterInformation();

    boolean filterWarnings();

    boolean filterErrors();

    boolean filterAttachments();

    boolean isRunningInDevelopmentMode();

    File getHomeDirectory();

    void setLogFilters(boolean showInformation, boolean showWarning, boolean showErrors, boolean showAttachments);
}
