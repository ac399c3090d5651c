/*
 * Adapts one flight recorder report to a Guava ByteSource: each openStream call asks the reporter
 * for the report by its ID, so nothing is read until a consumer opens the stream.
 */
package com.ur.polyscope.logging.logtab.myur;

import com.google.common.io.ByteSource;
import com.ur.polyscope.flightrecorder.FlightRecorderReporter;

import java.io.InputStream;

public class ByteSourceFlightReportWrapper extends ByteSource {
    
    private final FlightRecorderReporter reporter;
    private final String reportId;
    
    ByteSourceFlightReportWrapper(FlightRecorderReporter reporter, String reportId) {
        this.reporter = reporter;
        this.reportId = reportId;
    }

    @Override
    public InputStream openStream() {
        return reporter.getReport(reportId);
    }
}
