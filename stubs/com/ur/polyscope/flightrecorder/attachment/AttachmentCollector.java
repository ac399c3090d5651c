// Stand-in for the host program's attachment collector: attaches the newest end of files, up to a size limit.
package com.ur.polyscope.flightrecorder.attachment;

import com.ur.util.logging.Log;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

public class AttachmentCollector {
    private final FlightRecorderAttachmentFactory factory;
    private final List<FlightRecorderAttachment> attachments = new ArrayList<>();

    public AttachmentCollector(FlightRecorderAttachmentFactory factory) {
        this.factory = factory;
    }

    public void collect(File file, long maxBytes, String mediaType) {
        if (!file.exists()) {
            return;
        }
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            long start = Math.max(0, in.length() - maxBytes);
            byte[] bytes = new byte[(int) (in.length() - start)];
            in.seek(start);
            in.readFully(bytes);
            attachments.add(factory.create(file.getName(), bytes, mediaType));
        } catch (IOException e) {
            Log.warning("Could not attach " + file, e);
        }
    }

    public List<FlightRecorderAttachment> asList() {
        return attachments;
    }
}
