// Stand-in for the host's menu extension point: supplies an item for the main menu.
package com.ur.swing.extensible;

import javax.swing.JMenuItem;

public interface MenuExtension {
    JMenuItem getMenuItem();
}
