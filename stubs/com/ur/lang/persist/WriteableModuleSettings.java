// Stand-in for the host's module settings: a properties file in the settings folder, read and written.
package com.ur.lang.persist;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class WriteableModuleSettings {
    private final File file;
    private final TypedProperties properties = new TypedProperties();

    public WriteableModuleSettings(String fileName) {
        file = new File(System.getProperty("polyscope.settings", System.getProperty("user.home")), fileName);
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                properties.load(in);
            } catch (IOException e) {
                properties.clear();
            }
        }
    }

    public TypedProperties properties() {
        return properties;
    }

    public void write() throws IOException {
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            properties.store(out, null);
        }
    }

    public static class TypedProperties extends Properties {
        public int getInteger(String key, int defaultValue) {
            try {
                return Integer.parseInt(getProperty(key).trim());
            } catch (NullPointerException | NumberFormatException e) {
                return defaultValue;
            }
        }

        public boolean getBoolean(String key, boolean defaultValue) {
            String value = getProperty(key);
            return value == null ? defaultValue : Boolean.parseBoolean(value.trim());
        }
    }
}
