// Stand-in for the host program's flight recorder probe: a source of text and files for reports.
package com.ur.polyscope.flightrecorder;

import com.ur.polyscope.flightrecorder.attachment.FlightRecorderAttachment;

import java.io.PrintStream;
import java.util.List;
import java.util.Set;

public interface FlightRecorderProbe {
    String getName();

    void write(PrintStream out);

    List<FlightRecorderAttachment> getFileAttachments();

    void start();

    void stop();

    Set<FlightRecorderTriggerType> getApplicableReportTypes();
}
