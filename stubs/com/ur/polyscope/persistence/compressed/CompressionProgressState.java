// Stand-in for the host program's compression states: where a compression job stands.
package com.ur.polyscope.persistence.compressed;

public enum CompressionProgressState {
    NOT_STARTED, IN_PROGRESS, COMPLETED, FAILED
}
