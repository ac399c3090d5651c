// Stand-in for the host program's compressor: writes byte sources as entries of a zip, inline or on a background thread.
package com.ur.polyscope.persistence.compressed;

import com.google.common.base.Optional;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class Deflater {
    private final ZipOutputStream zip;
    private final ExecutorService executor;
    private final List<Progress> progresses = new CopyOnWriteArrayList<>();

    public Deflater(DeflaterConfiguration configuration) {
        zip = new ZipOutputStream(configuration.getOutputStream());
        executor = configuration.isSynchronous() ? null
                : Executors.newSingleThreadExecutor(runnable -> new Thread(runnable, "deflater"));
    }

    public List<DeflateProgress> appendSources(List<DeflaterSource> sources) {
        List<DeflateProgress> result = new ArrayList<>();
        for (final DeflaterSource source : sources) {
            final Progress progress = new Progress();
            progresses.add(progress);
            result.add(progress);
            execute(() -> write(source, progress));
        }
        return result;
    }

    public void close() {
        execute(this::finish);
        if (executor != null) {
            executor.shutdown();
        }
    }

    private void execute(Runnable runnable) {
        if (executor == null) {
            runnable.run();
        } else {
            executor.execute(runnable);
        }
    }

    private void write(DeflaterSource source, Progress progress) {
        if (progress.state == CompressionProgressState.FAILED) {
            return;
        }
        progress.state = CompressionProgressState.IN_PROGRESS;
        String name = source.getTargetDirectoryPath() + "/" + source.getTargetFileName();
        try {
            Optional<Long> size = source.getSource().sizeIfKnown();
            InputStream in = source.getSource().openStream();
            if (in == null) {
                throw new IOException("No stream for " + name);
            }
            try (InputStream stream = in) {
                zip.putNextEntry(new ZipEntry(name));
                byte[] buffer = new byte[8192];
                long copied = 0;
                int read;
                while ((read = stream.read(buffer)) != -1) {
                    zip.write(buffer, 0, read);
                    copied += read;
                    if (size.isPresent() && size.get() > 0) {
                        progress.percentage = (int) Math.min(100, copied * 100 / size.get());
                    }
                }
                zip.closeEntry();
            }
        } catch (IOException e) {
            fail();
        }
    }

    private void finish() {
        try {
            zip.close();
        } catch (IOException e) {
            fail();
            return;
        }
        for (Progress progress : progresses) {
            if (progress.state != CompressionProgressState.FAILED) {
                progress.percentage = 100;
                progress.state = CompressionProgressState.COMPLETED;
            }
        }
    }

    private void fail() {
        for (Progress progress : progresses) {
            if (progress.state != CompressionProgressState.COMPLETED) {
                progress.state = CompressionProgressState.FAILED;
            }
        }
    }

    private static class Progress implements DeflateProgress {
        private volatile int percentage;
        private volatile CompressionProgressState state = CompressionProgressState.NOT_STARTED;

        @Override
        public int getPercentageComplete() {
            return percentage;
        }

        @Override
        public CompressionProgressState getProgressState() {
            return state;
        }
    }
}
