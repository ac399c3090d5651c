// Stand-in for the host program's finger-drag scrolling: dragging a component scrolls its enclosing viewport.
package com.ur.swing;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;

public class URFingerDragScrollMouseListener extends MouseAdapter {
    private final JComponent component;
    private Point lastPoint;

    public URFingerDragScrollMouseListener(JComponent component) {
        this.component = component;
        component.addMouseListener(this);
        component.addMouseMotionListener(this);
    }

    @Override
    public void mousePressed(MouseEvent e) {
        lastPoint = e.getLocationOnScreen();
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        JViewport viewport = (JViewport) SwingUtilities.getAncestorOfClass(JViewport.class, component);
        if (viewport == null || lastPoint == null) {
            return;
        }
        Point point = e.getLocationOnScreen();
        Point position = viewport.getViewPosition();
        Dimension view = viewport.getViewSize();
        Dimension extent = viewport.getExtentSize();
        int x = Math.max(0, Math.min(position.x - (point.x - lastPoint.x), view.width - extent.width));
        int y = Math.max(0, Math.min(position.y - (point.y - lastPoint.y), view.height - extent.height));
        viewport.setViewPosition(new Point(x, y));
        lastPoint = point;
    }
}
