// Stand-in for the host's bundle activator base: reads the hardware generation when the bundle starts.
package com.ur.polyscope.platform.api;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public abstract class AbstractGenerationBundleActivator implements BundleActivator {
    private GenerationService.Generation generation;

    @Override
    public void start(BundleContext bundleContext) {
        generation = "g3".equalsIgnoreCase(System.getProperty("polyscope.generation", "g5"))
                ? GenerationService.Generation.G3 : GenerationService.Generation.G5;
    }

    protected GenerationService.Generation getGeneration() {
        return generation;
    }
}
