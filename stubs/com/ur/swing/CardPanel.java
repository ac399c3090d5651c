// Stand-in for the host program's card panel: a JPanel told when it is shown (enter) and hidden (exit).
package com.ur.swing;

import javax.swing.JPanel;

public class CardPanel extends JPanel {
    public void enter(Object args) {
    }

    public Object exit() {
        return null;
    }
}
