// Stand-in for the host program's image icon: an ImageIcon described by the resource path it came from.
package com.ur.swing;

import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

public class ImageIconWrapper extends ImageIcon {
    public ImageIconWrapper(String fullPathToResource, BufferedImage image) {
        if (image != null) {
            setImage(image);
        }
        setDescription(fullPathToResource);
    }
}
