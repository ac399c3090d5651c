/*
 * Loads icons and caches them by resource name in a static map. Each image is looked up on the
 * classpath first and in the file system second.
 */
package com.ur.polyscope.logging.internal;

import com.ur.swing.ImageIconWrapper;
import com.ur.util.logging.Log;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashMap;

import javax.imageio.ImageIO;
import javax.swing.Icon;

public class ImageLoader {

	/**
	 * Keyed by resource alone, not by path plus resource. A later call with a different path but
	 * the same resource gets the icon that was cached first.
	 */
	private static final HashMap<String, Icon> cachedIconResources = new HashMap<String, Icon>();

	public static Icon getIconImage(String path, String resource) {
		if (!cachedIconResources.containsKey(resource)) {
			String resourcePath = path + resource;
			cachedIconResources.put(resource, new ImageIconWrapper(resourcePath, tryToLoadImage(resourcePath)));
		}
		return cachedIconResources.get(resource);

	}

	private static BufferedImage tryToLoadImage(String resource) {
		try {
			// Any exception here is swallowed, so a failed lookup falls through to the file
			// attempt below.
			return ImageIO.read(ImageLoader.class.getResource(resource));
		} catch (Exception ex) {
			;
		}

		try {
			return ImageIO.read(new File(resource));
		} catch (Exception ex) {
			;
		}

		// When both attempts fail, null goes into the wrapper and that wrapper is still cached, so
		// the load is not retried.
		Log.debug("Failed to load image '" + resource + "'.");
		return null;
	}

}
