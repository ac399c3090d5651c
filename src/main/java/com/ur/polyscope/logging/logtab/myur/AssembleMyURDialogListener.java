/*
 * Once the dialog is confirmed, gives the container its generated default file name and hands it
 * to the file manager's save flow. That flow starts in the programs directory, offers only the zip
 * filter and uses unrestricted access.
 */
package com.ur.polyscope.logging.logtab.myur;

import com.ur.disk.Directories;
import com.ur.logging.resources.TextResource;
import com.ur.polyscope.filemanager.FileManagerConfiguration;
import com.ur.polyscope.filemanager.FileTypePersistence;
import com.ur.polyscope.filemanager.URFileFilter;
import com.ur.polyscope.filemanager.filter.ZipFileFilter;
import com.ur.swing.dialog.ConfirmationDialogListener;

import javax.inject.Inject;

public class AssembleMyURDialogListener extends ConfirmationDialogListener {

    private final TextResource textResource;
    private final FileTypePersistence fileTypePersistence;
    private final AssembleMyURFileContainer assembleMyURContainer;
    private final ZipFileFilter zipFilter;

    @Inject
    public AssembleMyURDialogListener(TextResource textResource, FileTypePersistence fileTypePersistence, AssembleMyURFileContainer assembleMyURContainer, ZipFileFilter zipFilter) {
        this.textResource = textResource;
        this.fileTypePersistence = fileTypePersistence;
        this.assembleMyURContainer = assembleMyURContainer;
        this.zipFilter = zipFilter;
    }

    @Override
    public void onOkClicked() {
        // The name must be set before saveFile receives the container, because the container
        // carries the file it will write.
        assembleMyURContainer.initFileName();
        fileTypePersistence.saveFile(assembleMyURContainer,
                new FileManagerConfiguration(textResource.extract(), FileManagerConfiguration.Access.UNRESTRICTED,
                        Directories.programs(), new URFileFilter[]{zipFilter})
        );
    }
}
