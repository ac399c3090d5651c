// Stand-in for the host program's log: prints "LEVEL message" lines to standard error.
package com.ur.util.logging;

public class Log {
    public static void debug(String message) {
        System.err.println("DEBUG " + message);
    }

    public static void info(String message) {
        System.err.println("INFO " + message);
    }

    public static void warning(String message) {
        System.err.println("WARNING " + message);
    }

    public static void warning(String message, Throwable throwable) {
        System.err.println("WARNING " + message + " " + throwable);
    }

    public static void error(String message) {
        System.err.println("ERROR " + message);
    }
}
