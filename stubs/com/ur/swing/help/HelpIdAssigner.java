// Stand-in for the host program's help-id assigner: tags a component with its help page id.
package com.ur.swing.help;

import javax.swing.JComponent;

public class HelpIdAssigner {
    public void assignHelpId(JComponent component, String helpId) {
        component.putClientProperty("helpId", helpId);
    }
}
