// Stand-in for the host program's flight recorder: writes each report as a zip of the applicable probes' output and attachments.
package com.ur.polyscope.flightrecorder;

import com.ur.polyscope.flightrecorder.attachment.FlightRecorderAttachment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class FlightRecorder {
    private final Set<FlightRecorderProbe> probes;
    private final FlightRecorderReporter reporter;
    private final AtomicInteger counter = new AtomicInteger();
    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "flight-recorder");
        thread.setDaemon(true);
        return thread;
    });

    @Inject
    public FlightRecorder(Set<FlightRecorderProbe> probes, FlightRecorderReporter reporter) {
        this.probes = probes;
        this.reporter = reporter;
    }

    public ReportDescription reportIncident(final FlightRecorderTriggerType type) {
        final String id = type.name().toLowerCase() + "_"
                + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS").format(new Date()) + "_" + counter.incrementAndGet();
        final Future<?> task = executor.submit(new Callable<Void>() {
            @Override
            public Void call() throws IOException {
                writeReport(type, id);
                return null;
            }
        });
        return new ReportDescription() {
            @Override
            public Future<?> getReportTask() {
                return task;
            }

            @Override
            public String getReportId() {
                return id;
            }
        };
    }

    private void writeReport(FlightRecorderTriggerType type, String id) throws IOException {
        File folder = reporter.getFolder();
        File part = new File(folder, id + ".zip.part");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(part))) {
            int i = 0;
            for (FlightRecorderProbe probe : probes) {
                if (!probe.getApplicableReportTypes().contains(type)) {
                    continue;
                }
                ByteArrayOutputStream text = new ByteArrayOutputStream();
                PrintStream out = new PrintStream(text, true, StandardCharsets.UTF_8);
                probe.write(out);
                out.flush();
                zip.putNextEntry(new ZipEntry(i + "_" + probe.getName() + ".txt"));
                zip.write(text.toByteArray());
                zip.closeEntry();
                for (FlightRecorderAttachment attachment : probe.getFileAttachments()) {
                    zip.putNextEntry(new ZipEntry(attachment.getName()));
                    zip.write(attachment.getContent());
                    zip.closeEntry();
                }
                i++;
            }
        }
        Files.move(part.toPath(), new File(folder, id + ".zip").toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
}
