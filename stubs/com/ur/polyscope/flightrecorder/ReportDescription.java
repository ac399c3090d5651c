// Stand-in for the host program's report handle: the report's id and the task writing it.
package com.ur.polyscope.flightrecorder;

import java.util.concurrent.Future;

public interface ReportDescription {
    Future<?> getReportTask();

    String getReportId();
}
