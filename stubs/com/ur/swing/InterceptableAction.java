// Stand-in for the host program's interceptable action: a Swing action that knows its flip manager.
package com.ur.swing;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public interface InterceptableAction extends Action {
    FlipManager getFlipManager();

    abstract class Default extends AbstractAction implements InterceptableAction {
        public final void actionPerformed(ActionEvent e) {
            doActionPerformed(e);
        }

        public abstract void doActionPerformed(ActionEvent e);
    }
}
