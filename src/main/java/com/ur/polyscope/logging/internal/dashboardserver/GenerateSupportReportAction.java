/*
 * Handles the dashboard-server text command "generate support file <arg>" by writing a support
 * report zip into a checked directory and replying with a status line. execute resolves the
 * argument to a canonical directory that must be writable and inside the programs directory or
 * /media. It then builds the file name from the robot serial number and the current time. A fresh
 * AssemblyTask runs through the TaskMonitor, and execute blocks until it ends. The reply is an
 * error message with the reason, or the completed file name, and is logged as well.
 */
package com.ur.polyscope.logging.internal.dashboardserver;

import com.ur.dashboardserver.DashBoardAction;
import com.ur.dashboardserver.ReadOnlyDashboardAction;
import com.ur.dashboardserver.ScriptActionDefinitionParser;
import com.ur.disk.Directories;
import com.ur.polyscope.logging.logtab.myur.AssemblyTask;
import com.ur.polyscope.logging.logtab.myur.AssemblyTaskResult;
import com.ur.polyscope.robot.configuration.robotidentification.RobotIdentificationProvider;
import com.ur.swing.taskprogress.TaskMonitor;
import com.ur.util.logging.Log;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.inject.Inject;
import javax.inject.Provider;

@ReadOnlyDashboardAction
public class GenerateSupportReportAction implements DashBoardAction {

	/**
	 * Argument 0 of a matching command is the target directory, either absolute or relative to the
	 * programs directory.
	 */
	private final static ScriptActionDefinitionParser GENERATE_SUPPORT_REPORT = new ScriptActionDefinitionParser(
			"generate support file <arg>");

	private final Provider<AssemblyTask> assemblyTaskProvider;
	private final TaskMonitor taskMonitor;
	private RobotIdentificationProvider robotIdentificationProvider;

	@Inject
	public GenerateSupportReportAction(Provider<AssemblyTask> assemblyTaskProvider, TaskMonitor taskMonitor,
			RobotIdentificationProvider robotIdentificationProvider) {
		this.assemblyTaskProvider = assemblyTaskProvider;
		this.taskMonitor = taskMonitor;
		this.robotIdentificationProvider = robotIdentificationProvider;

	}

	@Override
	public boolean canHandleMessage(String input) {
		return GENERATE_SUPPORT_REPORT.isMatch(input);
	}

	@Override
	public String execute(String input) {
		// The message starts as the error prefix, and each failure appends its reason. Only a task
		// result of COMPLETED_SUCCESSFULY replaces it with the success text.
		StringBuilder message = new StringBuilder("Error: Failed to create Support Report file ");
		try {
			final String destination = getTargetLocation(GENERATE_SUPPORT_REPORT.getArgument(0, input));
			final String fileName = generateSupportFileName();
			// With destination /media/usb, the target becomes
			// /media/usb/ur_<serial>_<timestamp>.zip.
			if (assembleFiles(destination + File.separator + fileName)) {
				message = new StringBuilder("Completed successfully: " + fileName);
			}
		} catch (IllegalArgumentException illegalArgumentException) {
			message.append(illegalArgumentException.getMessage());
		} catch (IOException ioException) {
			message.append(ioException.getMessage());
		}
		Log.info(message.toString());
		return message.toString();
	}

	private String getTargetLocation(final String pathArgument) throws IOException {

		String inputTargetFilePath = pathArgument;
		// A path without a leading slash is resolved against the programs directory, so "reports"
		// becomes <programs>/reports.
		if (!pathArgument.startsWith("/")) {
			inputTargetFilePath = Directories.programs().getCanonicalPath() + File.separator + pathArgument;
		}
		File inputTargetFile = new File(inputTargetFilePath);
		// The allowed-location test uses the canonical path, so "../" segments and symlinks are
		// judged by where they actually lead. canWrite is asked of the unresolved path, and a
		// directory that does not exist fails here.
		if (!(inputTargetFile.canWrite() && isAnAllowedLocation(inputTargetFile.getCanonicalPath()))) {
			throw new IllegalArgumentException(" invalid target location " + inputTargetFilePath);
		}
		return inputTargetFile.getCanonicalPath();
	}

	/**
	 * The canonical path must lie within the programs directory or /media.
	 */
	private boolean isAnAllowedLocation(String path) throws IOException {
		return (isWithin(path, Directories.programs().getCanonicalPath()) || isWithin(path, "/media"));
	}

	private static boolean isWithin(String path, String directory) {
		// The separator is appended so that a sibling such as /media2 is not taken to be inside
		// /media.
		return path.equals(directory) || path.startsWith(directory + File.separator);
	}

	private boolean assembleFiles(final String targetPath) {
		final AssemblyTask myUrFileAssemblyTask = assemblyTaskProvider.get();
		myUrFileAssemblyTask.setTargetFile(new File(targetPath));
		myUrFileAssemblyTask.setSilent(true);
		taskMonitor.showProgressPercentage(true);
		// run starts the task and wait blocks until it ends, so the result below is read only
		// after completion. The percentage display is switched on just for this span.
		taskMonitor.wait(taskMonitor.run(myUrFileAssemblyTask));
		taskMonitor.showProgressPercentage(false);
		// Any other result, or no completion, returns false, and the caller keeps its error
		// message.
		return myUrFileAssemblyTask.getExportTaskResult().equals(AssemblyTaskResult.COMPLETED_SUCCESSFULY);

	}

	public String generateSupportFileName() {

		// Uses local time, with dashes and an underscore instead of colons, so the name stays a
		// valid file name.
		String timestamp = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss").format(new Date());
		String serialNumber = robotIdentificationProvider.get().getSerialNumber().getSerialNumber();

		return "ur_" + serialNumber + "_" + timestamp + ".zip";
	}

}
