// Stand-in for the host program's file manager: asks for a file to save to, then performs the container's work off the Swing thread.
package com.ur.polyscope.filemanager;

import java.io.File;

import javax.swing.JFileChooser;

public class FileTypePersistence {
    public void saveFile(final PerformingFileContainer container, FileManagerConfiguration configuration) {
        JFileChooser chooser = new JFileChooser(configuration.getFolder());
        chooser.setDialogTitle(configuration.getTitle());
        for (URFileFilter filter : configuration.getFilters()) {
            chooser.addChoosableFileFilter(filter);
        }
        if (container.getFile() != null) {
            chooser.setSelectedFile(new File(configuration.getFolder(), container.getFile().getName()));
        }
        if (chooser.showSaveDialog(null) == JFileChooser.APPROVE_OPTION) {
            container.setFile(chooser.getSelectedFile());
            new Thread(container::perform, "file-perform").start();
        }
    }
}
