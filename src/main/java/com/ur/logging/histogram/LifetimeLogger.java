package com.ur.logging.histogram;

import com.ur.util.logging.Log;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Singleton;

/**
 * Keeps the log lines until they are appended to ~/log_history.txt, and turns controller
 * timestamps into the robot's lifetime. The lifetime is saved beside the history, so it carries
 * over restarts of the program and of the controller.
 */
@Singleton
public class LifetimeLogger {
    static final String HISTORY_FILE = "log_history.txt";
    static final String BACKUP_FILE = "log_history.bak";
    static final String LIFETIME_FILE = "robot_lifetime.txt";
    /**
     * 5 MiB, 5,242,880 bytes. A larger history is moved to the backup, replacing any older one,
     * before the next append.
     */
    static final long MAX_HISTORY_SIZE = 5 * 1024 * 1024;

    private static final List<String> logLines = new ArrayList<>();
    /**
     * The last constructed instance. The lifetime file is written only once one exists.
     */
    private static volatile LifetimeLogger current;

    /** The lifetime when the first controller timestamp of this run arrived. */
    private long startLifetime;
    /**
     * -1 until the first positive controller timestamp of this run.
     */
    private long firstControllerTimestamp = -1;
    private long lifetime;

    static {
        // Lines still in memory are written when the program ends.
        Runtime.getRuntime().addShutdownHook(new Thread(LifetimeLogger::saveLoglistMessages, "log-history-save"));
    }

    public LifetimeLogger() {
        startLifetime = readSavedLifetime();
        lifetime = startLifetime;
        current = this;
    }

    public void addLogLine(String line) {
        synchronized (logLines) {
            logLines.add(line);
        }
    }

    /**
     * The class lock keeps two saves from appending at once. The list is copied and cleared first,
     * so addLogLine never waits on file work.
     */
    public static synchronized void saveLoglistMessages() {
        List<String> lines;
        synchronized (logLines) {
            lines = new ArrayList<>(logLines);
            logLines.clear();
        }
        File history = homeFile(HISTORY_FILE);
        try {
            if (history.length() > MAX_HISTORY_SIZE) {
                Files.move(history.toPath(), homeFile(BACKUP_FILE).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            Files.write(history.toPath(), lines, StandardCharsets.UTF_8, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            LifetimeLogger logger = current;
            if (logger != null) {
                // Overwrites the file with the lifetime in ms as decimal text.
                Files.write(homeFile(LIFETIME_FILE).toPath(), Long.toString(logger.getLifetime()).getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            Log.error("Log history will not be saved! " + e);
        }
    }

    /**
     * A timestamp of 0 or less is no controller time, and gives the lifetime reached so far. A
     * controller time that goes back means the controller restarted, so the count goes on from
     * the lifetime reached.
     */
    public synchronized long controllerTimestampToLifetimeTimestamp(long controllerTimestamp) {
        if (controllerTimestamp > 0) {
            if (firstControllerTimestamp < 0 || controllerTimestamp < firstControllerTimestamp) {
                startLifetime = lifetime;
                firstControllerTimestamp = controllerTimestamp;
            }
            // Example: saved lifetime 1000 and first timestamp 500, then 800 gives 1300; a later
            // 100 goes on from 1300.
            lifetime = startLifetime + controllerTimestamp - firstControllerTimestamp;
        }
        return lifetime;
    }

    public String getTimeString(long lifetimeTimestamp) {
        // Example: 90061001 ms gives "1d 01:01:01.001".
        long seconds = lifetimeTimestamp / 1000;
        return String.format("%dd %02d:%02d:%02d.%03d", seconds / 86400, seconds / 3600 % 24, seconds / 60 % 60,
                seconds % 60, lifetimeTimestamp % 1000);
    }

    private synchronized long getLifetime() {
        return lifetime;
    }

    /**
     * A missing file, or text that is not a number, starts the lifetime at 0.
     */
    private static long readSavedLifetime() {
        try {
            return Long.parseLong(new String(Files.readAllBytes(homeFile(LIFETIME_FILE).toPath()), StandardCharsets.UTF_8).trim());
        } catch (IOException | NumberFormatException e) {
            return 0;
        }
    }

    private static File homeFile(String name) {
        return new File(System.getProperty("user.home"), name);
    }
}
