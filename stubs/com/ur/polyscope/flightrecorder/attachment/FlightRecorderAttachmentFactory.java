// Stand-in for the host program's attachment factory: makes report attachments.
package com.ur.polyscope.flightrecorder.attachment;

public class FlightRecorderAttachmentFactory {
    public FlightRecorderAttachment create(String name, byte[] content, String mediaType) {
        return new FlightRecorderAttachment(name, content, mediaType);
    }
}
