/*
 * Supplies the logging views' icons through static accessors, each passing a fixed file name to
 * tryGetImage. When the generation system property read in the static block is g5, which is also
 * its default, tryGetImage tries /g5-images/ first and falls back to /images/; otherwise it uses
 * /images/ only. ImageLoader reads the image with ImageIO, wraps it in an ImageIcon that remembers
 * its full path, and caches it by file name alone. asResource turns a returned icon back into a
 * classpath URL through that path.
 */
package com.ur.logging.resources;

import com.ur.lang.resources.Key;
import com.ur.util.logging.Log;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Typesafe references to the images used in this library.
 * Which set of images ([/images/] or [/g5-images/]) are set depending on a System property
 */
public final class LoggingImageResource {

    /**
     * Every tryGetImage call reads this flag. The static block replaces this default before its
     * first preload, because field initialisers and static blocks run in textual order. An absent
     * property reads as "g5", and the match ignores case, so "G5" also counts.
     */
    private static boolean isG5 = true;

    static {

        // check which generation the control box is
        isG5 = System.getProperty("polyscope.generation", "g5").equalsIgnoreCase("g5");

        // preload the images so that a missing one is logged early
        tryGetImage("date-and-time.png");
        // Return values are discarded. Each call's effect is the cache entry in ImageLoader, so
        // later accessor calls for these names are map lookups.
        tryGetImage("form-warning.png");
        tryGetImage("form-developer-warning.png");
        tryGetImage("log-report-available.png");
        tryGetImage("form-developer-info.png");
        tryGetImage("my_ur.png");
        tryGetImage("form-fault.png");
        tryGetImage("blank.png");
        tryGetImage("form-developer-error.png");
        tryGetImage("form-developer-debug.png");
        tryGetImage("form-attachment.png");
        tryGetImage("form-information.png");
        tryGetImage("form-developer-fault.png");
        tryGetImage("form-error.png");

        // images that are only preloaded when not running on G5
        if (!isG5) {
            // When the flag is set, these eight images are skipped here and are loaded on the
            // first call of their accessors, through the same fallback path.
            tryGetImage("joint_1.png");
            tryGetImage("joint_4.png");
            tryGetImage("joint_3.png");
            tryGetImage("log-white.png");
            tryGetImage("joint_0.png");
            tryGetImage("joint_5.png");
            tryGetImage("joint_2.png");
            tryGetImage("robot_joints.png");
        }
    }

    private LoggingImageResource() {
    }

    /**
     * A missing /g5-images/ file makes getResource return null, and ImageIO.read(null) throws
     * IllegalArgumentException. That exception escapes ImageLoader before anything is cached, so
     * the catch below falls through to /images/. Example: with the flag set and only
     * /images/blank.png present, the result is the icon for /images/blank.png.
     */
    private static Icon tryGetImage(String imageKey) {
        String resourceLocation = "/images/";

        try {
            if (isG5) {
                return ImageLoader.getIconImage("/g5-images/", imageKey);
            }

        } catch (IllegalArgumentException ex) {
            // the G5 image could not be found; fall back to the default location
        }

        return ImageLoader.getIconImage(resourceLocation, imageKey);
    }

    @Key("date-and-time.png")
    public static Icon dateAndTime() {
        return tryGetImage("date-and-time.png");
    }

    @Key("joint_1.png")
    public static Icon joint1() {
        return tryGetImage("joint_1.png");
    }

    @Key("form-warning.png")
    public static Icon formWarning() {
        return tryGetImage("form-warning.png");
    }

    @Key("form-developer-warning.png")
    public static Icon formDeveloperWarning() {
        return tryGetImage("form-developer-warning.png");
    }

    @Key("log-report-available.png")
    public static Icon logReportAvailable() {
        return tryGetImage("log-report-available.png");
    }

    @Key("joint_4.png")
    public static Icon joint4() {
        return tryGetImage("joint_4.png");
    }

    @Key("joint_3.png")
    public static Icon joint3() {
        return tryGetImage("joint_3.png");
    }

    @Key("form-developer-info.png")
    public static Icon formDeveloperInfo() {
        return tryGetImage("form-developer-info.png");
    }

    @Key("my_ur.png")
    public static Icon myUr() {
        return tryGetImage("my_ur.png");
    }

    @Key("log-white.png")
    public static Icon logWhite() {
        return tryGetImage("log-white.png");
    }

    @Key("joint_0.png")
    public static Icon joint0() {
        return tryGetImage("joint_0.png");
    }

    @Key("form-fault.png")
    public static Icon formFault() {
        return tryGetImage("form-fault.png");
    }

    @Key("blank.png")
    public static Icon blank() {
        return tryGetImage("blank.png");
    }

    @Key("joint_5.png")
    public static Icon joint5() {
        return tryGetImage("joint_5.png");
    }

    @Key("form-developer-error.png")
    public static Icon formDeveloperError() {
        return tryGetImage("form-developer-error.png");
    }

    @Key("form-developer-debug.png")
    public static Icon formDeveloperDebug() {
        return tryGetImage("form-developer-debug.png");
    }

    @Key("joint_2.png")
    public static Icon joint2() {
        return tryGetImage("joint_2.png");
    }

    @Key("form-attachment.png")
    public static Icon formAttachment() {
        return tryGetImage("form-attachment.png");
    }

    @Key("form-information.png")
    public static Icon formInformation() {
        return tryGetImage("form-information.png");
    }

    @Key("robot_joints.png")
    public static Icon robotJoints() {
        return tryGetImage("robot_joints.png");
    }

    @Key("form-developer-fault.png")
    public static Icon formDeveloperFault() {
        return tryGetImage("form-developer-fault.png");
    }

    /**
     * form-error.png is preloaded in both modes, so this call returns the cached icon.
     */
    @Key("form-error.png")
    public static Icon formError() {
        return tryGetImage("form-error.png");
    }

    /**
     * Extracts a resource reference to a resource on the classpath from the given icon.
     *
     * @param iconFromImageResource the icon to extract the description from.
     * @return a {@link URL} to said resource or {@code null} if not found.
     */
    public static URL asResource(Icon iconFromImageResource) {
        // The cast requires an ImageIcon, as every icon built here is. Its description is the full
        // path kept by ImageIconWrapper, such as /images/blank.png, which getResource resolves
        // from the classpath root because it starts with a slash. Returns null when no such
        // resource exists.
        return LoggingImageResource.class.getResource(((ImageIcon) iconFromImageResource).getDescription());
    }

    private static final class ImageLoader {

        /**
         * Keyed by file name only, not by folder. Once blank.png is cached from /images/ after a
         * failed /g5-images/ attempt, every later request for blank.png returns that icon,
         * whatever folder is passed.
         */
        private static final HashMap<String, Icon> cachedIconResources = new HashMap<>();

        static Icon getIconImage(String path, String iconName) {
            if (!cachedIconResources.containsKey(iconName)) {
                String absoluteFilePath = path + iconName;
                // tryToLoadImage runs before put, so an exception from it leaves no entry, and a
                // retry with another folder can still load the image.
                cachedIconResources.put(iconName, new ImageLoader.ImageIconWrapper(absoluteFilePath, tryToLoadImage(absoluteFilePath)));
            }
            return cachedIconResources.get(iconName);
        }

        //defensive code these files should be there
        private static BufferedImage tryToLoadImage(String absoluteFilePath) {
            try {
                // Only IOException reaches the handler below. A missing resource gives a null URL
                // and an IllegalArgumentException that propagates to the caller.
                return ImageIO.read(ImageLoader.class.getResource(absoluteFilePath));
            } catch (IOException e) {
                Log.warning("Failed to load image as bundle resource", e);
                try {
                    // Retries the same string as a filesystem path, e.g. /images/blank.png from
                    // the file-system root. ImageIO.read also returns null when no reader
                    // recognises the file.
                    return ImageIO.read(new File(absoluteFilePath));
                } catch (IOException ex) {
                    Log.warning("Failed to load image as file '" + absoluteFilePath + "'.", ex);
                }
            }
            // Reached only when both reads threw IOException. The null makes ImageIconWrapper keep
            // an icon without an image.
            return null;
        }

        private static class ImageIconWrapper extends ImageIcon {
            private final String name;
            private final String fullName;

            ImageIconWrapper(String fullPathToResource, BufferedImage image) {
                // A failed load leaves the icon without an image; ImageIcon(Image) throws on null.
                if (image != null) {
                    setImage(image);
                }
                // Keeps the text after the last slash: "/g5-images/form-error.png" gives
                // "form-error.png", which only toString uses.
                this.name = fullPathToResource.substring(fullPathToResource.lastIndexOf('/') + 1);
                this.fullName = fullPathToResource;
            }

            @Override
            public String getDescription() {
                // asResource depends on this returning the full path rather than the short name.
                return fullName;
            }

            @Override
            public String toString() {
                return "ImageIcon '" + name + "'";
            }
        }
    }
}
