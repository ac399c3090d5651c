/*
 * Starts the logging bundle by letting the base class do its start work, then registers a services
 * binder built for the current generation.
 */
package com.ur.polyscope.logging.internal;

import com.ur.injection.ServicesBinder;
import com.ur.polyscope.platform.api.AbstractGenerationBundleActivator;

import org.osgi.framework.BundleContext;

public class Activator extends AbstractGenerationBundleActivator {

	@Override
	public void start(BundleContext bundleContext) {
		super.start(bundleContext);
		bundleContext.registerService(ServicesBinder.class.getName(), new ServiceBinderImpl(getGeneration()), null);
	}

	@Override
	public void stop(BundleContext bundleContext) {
	}

}
