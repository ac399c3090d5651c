// Stand-in for the host program's widget factory: builds a titled value panel.
package com.ur.swing;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class WidgetFactory {
    public JComponent createTitleValuePair(String title, JComponent value) {
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(new JLabel(title), BorderLayout.NORTH);
        panel.add(value, BorderLayout.CENTER);
        return panel;
    }
}
