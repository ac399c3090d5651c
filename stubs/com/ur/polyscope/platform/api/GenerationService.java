// Stand-in for the host's generation service: names the robot hardware generations.
package com.ur.polyscope.platform.api;

public interface GenerationService {
    enum Generation { G3, G5 }
}
