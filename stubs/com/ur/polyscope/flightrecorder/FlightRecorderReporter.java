// Stand-in for the host program's flight report store: lists and opens the report zips in the reports folder.
package com.ur.polyscope.flightrecorder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.inject.Singleton;

@Singleton
public class FlightRecorderReporter {
    private final File folder = new File(System.getProperty("polyscope.reports",
            System.getProperty("user.home") + "/flightreports"));

    public File getFolder() {
        folder.mkdirs();
        return folder;
    }

    public Collection<String> getAvailableReports() {
        List<String> ids = new ArrayList<>();
        File[] files = getFolder().listFiles();
        if (files != null) {
            for (File file : files) {
                String name = file.getName();
                if (file.isFile() && name.endsWith(".zip")) {
                    ids.add(name.substring(0, name.length() - ".zip".length()));
                }
            }
        }
        Collections.sort(ids);
        return ids;
    }

    public InputStream getReport(String reportId) {
        try {
            return new FileInputStream(new File(getFolder(), reportId + ".zip"));
        } catch (FileNotFoundException e) {
            return null;
        }
    }
}
