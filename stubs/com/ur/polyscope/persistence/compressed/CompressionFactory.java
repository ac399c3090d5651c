// Stand-in for the host program's compression factory: makes compressors, their settings and sources, and combined progress.
package com.ur.polyscope.persistence.compressed;

import java.util.List;

public class CompressionFactory {
    public DeflaterConfiguration getDeflaterConfiguration() {
        return new DeflaterConfiguration();
    }

    public Deflater getDeflater(DeflaterConfiguration configuration) {
        return new Deflater(configuration);
    }

    public DeflaterSource getDeflaterSource() {
        return new DeflaterSource();
    }

    public DeflateProgress compositeDeflateProgress(final List<DeflateProgress> progresses) {
        return new DeflateProgress() {
            @Override
            public int getPercentageComplete() {
                if (progresses.isEmpty()) {
                    return 100;
                }
                int sum = 0;
                for (DeflateProgress progress : progresses) {
                    sum += progress.getPercentageComplete();
                }
                return sum / progresses.size();
            }

            @Override
            public CompressionProgressState getProgressState() {
                boolean allCompleted = true;
                for (DeflateProgress progress : progresses) {
                    CompressionProgressState state = progress.getProgressState();
                    if (state == CompressionProgressState.FAILED) {
                        return CompressionProgressState.FAILED;
                    }
                    allCompleted &= state == CompressionProgressState.COMPLETED;
                }
                return allCompleted ? CompressionProgressState.COMPLETED : CompressionProgressState.IN_PROGRESS;
            }
        };
    }
}
