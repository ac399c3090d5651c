// Stand-in for the host program's file manager settings: dialog title, access, start folder and filters.
package com.ur.polyscope.filemanager;

import java.io.File;

public class FileManagerConfiguration {
    public enum Access {
        UNRESTRICTED
    }

    private final String title;
    private final Access access;
    private final File folder;
    private final URFileFilter[] filters;

    public FileManagerConfiguration(String title, Access access, File folder, URFileFilter[] filters) {
        this.title = title;
        this.access = access;
        this.folder = folder;
        this.filters = filters;
    }

    public String getTitle() {
        return title;
    }

    public Access getAccess() {
        return access;
    }

    public File getFolder() {
        return folder;
    }

    public URFileFilter[] getFilters() {
        return filters;
    }
}
