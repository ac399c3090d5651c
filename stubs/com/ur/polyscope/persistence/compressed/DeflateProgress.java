// Stand-in for the host program's compression progress: percentage and state of a compression job.
package com.ur.polyscope.persistence.compressed;

public interface DeflateProgress {
    int getPercentageComplete();

    CompressionProgressState getProgressState();
}
