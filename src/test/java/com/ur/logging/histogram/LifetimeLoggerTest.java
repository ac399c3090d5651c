/*
 * Checks that saved log lines are appended to a history file in the home directory. A history that
 * has grown past the size limit is moved whole to the backup before new lines are written.
 * Lifetime timestamps carry over restarts of both the program and the controller.
 */
package com.ur.logging.histogram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class LifetimeLoggerTest {
    private final File home = new File(System.getProperty("user.home"));

    @Before
    public void startWithoutHistory() {
        // Deleting all three files makes each test start with no saved history or lifetime,
        // because leftovers from other runs would change every expected value.
        home.mkdirs();
        new File(home, LifetimeLogger.HISTORY_FILE).delete();
        new File(home, LifetimeLogger.BACKUP_FILE).delete();
        new File(home, LifetimeLogger.LIFETIME_FILE).delete();
    }

    @Test
    public void keptLinesAreAppendedAndAFullHistoryMovesToTheBackup() throws Exception {
        File history = new File(home, LifetimeLogger.HISTORY_FILE);
        new LifetimeLogger().addLogLine("first");
        LifetimeLogger.saveLoglistMessages();
        new LifetimeLogger().addLogLine("second");
        LifetimeLogger.saveLoglistMessages();
        assertEquals(List.of("first", "second"), Files.readAllLines(history.toPath()));

        try (RandomAccessFile file = new RandomAccessFile(history, "rw")) {
            // Only the length matters here: one byte over MAX_HISTORY_SIZE is enough to make the
            // next save move the file to the backup.
            file.setLength(LifetimeLogger.MAX_HISTORY_SIZE + 1);
        }
        new LifetimeLogger().addLogLine("third");
        LifetimeLogger.saveLoglistMessages();

        assertEquals(LifetimeLogger.MAX_HISTORY_SIZE + 1, new File(home, LifetimeLogger.BACKUP_FILE).length());
        assertEquals(List.of("third"), Files.readAllLines(history.toPath()));
    }

    @Test
    public void theLifetimeCarriesOverRestartsOfTheProgramAndTheController() {
        LifetimeLogger logger = new LifetimeLogger();
        assertEquals(0, logger.controllerTimestampToLifetimeTimestamp(1000));
        // The first timestamp, 1000, is the zero point, so 90062000 gives 90061000 ms, which is 1
        // day, 1 hour, 1 minute and 1 second.
        assertEquals(90061000, logger.controllerTimestampToLifetimeTimestamp(90062000));
        assertEquals("1d 01:01:01.000", logger.getTimeString(90061000));
        // A controller timestamp below the last one counts as a controller restart, so the
        // lifetime stays where it was.
        assertEquals(90061000, logger.controllerTimestampToLifetimeTimestamp(0));
        LifetimeLogger.saveLoglistMessages();

        LifetimeLogger restarted = new LifetimeLogger();
        // After the save, a new logger resumes from the stored 90061000, and the next call adds
        // only the 1000 ms after its first timestamp.
        assertEquals(90061000, restarted.controllerTimestampToLifetimeTimestamp(5000));
        assertEquals(90062000, restarted.controllerTimestampToLifetimeTimestamp(6000));
        assertTrue("a controller restart goes on from the lifetime reached",
                restarted.controllerTimestampToLifetimeTimestamp(10) == 90062000);
    }
}
