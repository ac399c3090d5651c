// Stand-in for the host's footer extension point: supplies a card shown in the screen footer.
package com.ur.swing.extensible;

import com.ur.swing.CardPanel;

public interface FooterExtension {
    CardPanel getFooter();
}
