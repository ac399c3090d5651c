// Stand-in for the host program's compression settings: the output stream and whether to compress inline.
package com.ur.polyscope.persistence.compressed;

import java.io.OutputStream;

public class DeflaterConfiguration {
    private OutputStream outputStream;
    private boolean isSynchronous;

    public DeflaterConfiguration setOutputStream(OutputStream outputStream) {
        this.outputStream = outputStream;
        return this;
    }

    public DeflaterConfiguration setIsSynchronous(boolean isSynchronous) {
        this.isSynchronous = isSynchronous;
        return this;
    }

    public OutputStream getOutputStream() {
        return outputStream;
    }

    public boolean isSynchronous() {
        return isSynchronous;
    }
}
