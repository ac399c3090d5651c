// Stand-in for the host program's GUI helpers: widens scroll bars for touch use.
package com.ur.swing;

import java.awt.Dimension;

import javax.swing.JScrollBar;
import javax.swing.JScrollPane;

public class GuiUtilities {
    public static void setScrollbarWidthLarge(JScrollPane pane) {
        JScrollBar bar = pane.getVerticalScrollBar();
        bar.setPreferredSize(new Dimension(40, bar.getPreferredSize().height));
    }
}
