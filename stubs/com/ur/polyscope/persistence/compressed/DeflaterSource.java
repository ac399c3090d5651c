// Stand-in for the host program's compression source: a byte source and where it goes in the zip.
package com.ur.polyscope.persistence.compressed;

import com.google.common.io.ByteSource;

public class DeflaterSource {
    private ByteSource source;
    private String targetFileName;
    private String targetDirectoryPath;

    public DeflaterSource setSource(ByteSource source) {
        this.source = source;
        return this;
    }

    public DeflaterSource setTargetFileName(String targetFileName) {
        this.targetFileName = targetFileName;
        return this;
    }

    public DeflaterSource setTargetDirectoryPath(String targetDirectoryPath) {
        this.targetDirectoryPath = targetDirectoryPath;
        return this;
    }

    public ByteSource getSource() {
        return source;
    }

    public String getTargetFileName() {
        return targetFileName;
    }

    public String getTargetDirectoryPath() {
        return targetDirectoryPath;
    }
}
