/*
 * Attaches the full robot log history to system configuration reports only. Each request first has
 * RobotLogService save its log list messages. It then collects log_history.txt and log_history.bak
 * from the user's home directory as UTF-8 plain text, with no practical size limit. write, start
 * and stop do nothing, so the probe contributes content only through these attachments.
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

public class FullRobotLogProbe implements FlightRecorderProbe {
	private static final String HOME = System.getProperty("user.home");
	private RobotLogService provider;
	private final FlightRecorderAttachmentFactory attachmentFactory;

	@Inject
	FullRobotLogProbe(RobotLogService robotLogService, FlightRecorderAttachmentFactory attachmentFactory) {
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
		// The save runs before the files are collected, so anything it writes to them is included.
		provider.saveLoglistMessages();
		final AttachmentCollector collector = new AttachmentCollector(attachmentFactory);
		// Integer.MAX_VALUE as the limit takes the whole file, unlike the 1024*1024 cap used for
		// error reports.
		collector.collect(new File(HOME, "log_history.txt"), Integer.MAX_VALUE,	MediaType.PLAIN_TEXT_UTF_8.toString());
		collector.collect(new File(HOME, "log_history.bak"), Integer.MAX_VALUE,	MediaType.PLAIN_TEXT_UTF_8.toString());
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
		// Limited to system configuration reports, so the larger full history is not gathered for
		// error-triggered reports.
		return EnumSet.of(FlightRecorderTriggerType.SYSTEM_CONFIGURATION_REPORT);
	}
}
