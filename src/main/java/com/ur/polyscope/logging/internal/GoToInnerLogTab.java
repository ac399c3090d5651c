/*
 * Brings the log tab to the front and selects a given robot message in it, deferring both steps
 * through SwingUtil.invokeLater.
 */
package com.ur.polyscope.logging.internal;

import com.ur.log.GoToLog;
import com.ur.log.logentry.robotmessage.RobotMessage;
import com.ur.polyscope.logging.logtab.InnerLogTab;
import com.ur.swing.FlipManagerProvider;
import com.ur.swing.SwingUtil;

import javax.inject.Inject;

/**
 * Shows the log tab with the given robot message selected.
 */
public class GoToInnerLogTab implements GoToLog {
    private final FlipManagerProvider flipManagerProvider;
    private final InnerLogTab innerLogTab;

    @Inject
    GoToInnerLogTab(FlipManagerProvider flipManagerProvider, InnerLogTab innerLogTab) {
        this.flipManagerProvider = flipManagerProvider;
        this.innerLogTab = innerLogTab;
    }

    @Override
    public void goToLog(final RobotMessage robotMessage) {
        SwingUtil.invokeLater(new Runnable() {
            @Override
            public void run() {
                // The tab is flipped into view first, and then the message is selected in it.
                flipManagerProvider.get().flipTo(innerLogTab);
                innerLogTab.setSelection(robotMessage);
            }
        });
    }
}
