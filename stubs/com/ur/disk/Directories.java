// Stand-in for the host's disk layout: locates (and creates) the robot programs folder.
package com.ur.disk;

import java.io.File;

public class Directories {
    public static File programs() {
        File programs = new File(System.getProperty("polyscope.programs", System.getProperty("user.home") + "/programs"));
        programs.mkdirs();
        return programs;
    }
}
