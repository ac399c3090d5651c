// Stand-in for the host's vertical placement extension point: supplies a component to stack on screen.
package com.ur.swing.extensible;

import javax.swing.JComponent;

public interface VerticalPlacementExtension {
    JComponent getComponent();
}
