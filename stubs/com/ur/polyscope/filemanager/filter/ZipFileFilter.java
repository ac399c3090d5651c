// Stand-in for the host program's zip filter: shows folders and zip files.
package com.ur.polyscope.filemanager.filter;

import com.ur.polyscope.filemanager.URFileFilter;

import java.io.File;

public class ZipFileFilter extends URFileFilter {
    @Override
    public boolean accept(File file) {
        return file.isDirectory() || file.getName().toLowerCase().endsWith(".zip");
    }

    @Override
    public String getDescription() {
        return "Zip files";
    }
}
