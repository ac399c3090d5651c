// Stand-in for the host program's report attachment: a named file content with its media type.
package com.ur.polyscope.flightrecorder.attachment;

public class FlightRecorderAttachment {
    private final String name;
    private final byte[] content;
    private final String mediaType;

    public FlightRecorderAttachment(String name, byte[] content, String mediaType) {
        this.name = name;
        this.content = content;
        this.mediaType = mediaType;
    }

    public String getName() {
        return name;
    }

    public byte[] getContent() {
        return content;
    }

    public String getMediaType() {
        return mediaType;
    }
}
