/*
 * Attaches a bounded slice of the robot log history to reports triggered by controller errors and
 * software failures. Each request first has RobotLogService save its log list messages. It then
 * collects only log_history.txt from the user's home directory as UTF-8 plain text, capped at
 * 1024*1024. It shares the name "Log History Probe" with the full probe, which covers system
 * configuration reports instead.
 */
package com.ur.polyscope.logging.internal.flightrecord;

import com.google.common.net.MediaType;
import com.ur.polyscope.flightrecorder.FlightRecorderProbe;
import com.ur.polyscope.flightrecorder.FlightRecorderTriggerType;
import com.ur.polyscope.flightrecorder.attachment.AttachmentCollector;
import com.ur.polyscope.flightrecorder.attachment.FlightRecorderAttachment;
import com.ur.polyscope.flightrecorder.attachment.FlightRecorderAttachmentFactory;
import com.ur.polyscope.logging.internal.RobotLogService;

import java.io.File;
import java.io.PrintStream;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

public class MinimalRobotLogProbe implements FlightRecorderProbe {
	private static final String HOME = System.getProperty("user.home");
	private RobotLogService provider;
	private final FlightRecorderAttachmentFactory attachmentFactory;

	@Inject
	MinimalRobotLogProbe(RobotLogService robotLogService, FlightRecorderAttachmentFactory attachmentFactory) {
		this.provider = robotLogService;
		this.attachmentFactory = attachmentFactory;
	}

	@Override
	public String getName() {
		return "Log History Probe";
	}

	@Override
	public void write(PrintStream out) {

	}

	@Override
	public List<FlightRecorderAttachment> getFileAttachments() {
		// Saving first means the collected file includes the latest log list messages.
		provider.saveLoglistMessages();
		final AttachmentCollector collector = new AttachmentCollector(attachmentFactory);	
		// The cap is 1024*1024 = 1,048,576, and the .bak history is left out to keep error reports
		// small.
		collector.collect(new File(HOME, "log_history.txt"), 1024*1024, MediaType.PLAIN_TEXT_UTF_8.toString());
		return collector.asList();
	}

	@Override
	public void start() {

	}

	@Override
	public void stop() {

	}

	@Override
	public Set<FlightRecorderTriggerType> getApplicableReportTypes() {
		return EnumSet.of(	FlightRecorderTriggerType.CONTROLLER_REPORTED_ERROR, 
							FlightRecorderTriggerType.SOFTWARE_FAILURE);
	}

}
