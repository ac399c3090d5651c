// Stand-in for the host program's file container: holds the chosen file and performs the work on it.
package com.ur.polyscope.filemanager;

import java.io.File;

public abstract class PerformingFileContainer {
    private File file;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public boolean hasFileSelected() {
        return file != null;
    }

    public abstract boolean perform();
}
