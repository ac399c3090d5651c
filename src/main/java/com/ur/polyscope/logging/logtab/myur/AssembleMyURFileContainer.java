/*
 * Provides the file container for the save flow. When it is performed with a selected file, it
 * runs an assembly task targeting that file under the task monitor. The task shows percentage
 * progress and blocks until the task finishes.
 */
package com.ur.polyscope.logging.logtab.myur;

import com.ur.polyscope.filemanager.PerformingFileContainer;
import com.ur.polyscope.robot.configuration.robotidentification.RobotIdentificationProvider;
import com.ur.swing.taskprogress.TaskMonitor;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.inject.Inject;
import javax.inject.Provider;

public class AssembleMyURFileContainer extends PerformingFileContainer {

    private final TaskMonitor taskMonitor;
    private final RobotIdentificationProvider robotIdentificationProvider;
    private final Provider<AssemblyTask> assemblyTaskProvider;

    @Inject
    public AssembleMyURFileContainer(TaskMonitor taskMonitor, RobotIdentificationProvider robotIdentificationProvider, Provider<AssemblyTask> assemblyTaskProvider) {
        this.taskMonitor = taskMonitor;
        this.robotIdentificationProvider = robotIdentificationProvider;
        this.assemblyTaskProvider = assemblyTaskProvider;
    }

    @Override
    public boolean perform() {
        // With no file selected, nothing is assembled and false is returned.
        if (!hasFileSelected()) {
            return false;
        }

        return assembleFiles();
    }

    void initFileName() {
        // The name has the form ur_<serial>_<yyyy-MM-dd_HH-mm-ss>.zip, with no colons or spaces in
        // the timestamp.
        String timestamp = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss").format(new Date());
        String serialNumber = robotIdentificationProvider.get().getSerialNumber().getSerialNumber();
        this.setFile(new File("ur_" + serialNumber + "_" + timestamp + ".zip"));
    }

    private boolean assembleFiles() {
        AssemblyTask myUrFileAssemblyTask = assemblyTaskProvider.get();
        myUrFileAssemblyTask.setTargetFile(getFile());
        taskMonitor.showProgressPercentage(true);
        // Blocks until the task completes, then switches percentage display off again. The return
        // value is true whatever the task's own outcome.
        taskMonitor.wait(taskMonitor.run(myUrFileAssemblyTask));
        taskMonitor.showProgressPercentage(false);
        return true;
    }
}
