/*
 * Holds the log tab's clear button. A click opens a confirmation dialog with a warning icon, and
 * only the OK choice calls clearLogs on the log entry model given to the constructor; a cancel
 * leaves the log untouched.
 */
package com.ur.polyscope.logging.logtab;

import com.ur.logging.resources.LoggingImageResource;
import com.ur.logging.resources.TextResource;
import com.ur.swing.dialog.ConfirmationDialogCreator;
import com.ur.swing.dialog.ConfirmationDialogListener;
import com.ur.swing.dialog.ConfirmationMessage;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * The clear button of the log tab; the log is cleared only after the user confirms.
 */
@SuppressWarnings("serial")
public class ClearLogToolPanel extends JPanel {

    ClearLogToolPanel(final TextResource textResource, final ConfirmationDialogCreator dialogCreator,
            final LogEntryModel logEntryModel) {
        JButton clearButton = new JButton(textResource.clear());
        // Named with InnerLogTab.CLEAR_LOG, the name the tab defines for this button.
        clearButton.setName(InnerLogTab.CLEAR_LOG);
        clearButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                dialogCreator.showConfirmationDialog(new ConfirmationMessage(textResource.confirmClearLogTitle(),
                        textResource.confirmClearLogExplanation(), LoggingImageResource.formWarning(),
                        textResource.confirmClearLogAction(), textResource.cancelConfirmation()),
                        new ConfirmationDialogListener() {
                            @Override
                            public void onOkClicked() {
                                // The model captured here is the one passed to the constructor; in
                                // G5LogTabLayoutStrategy that is tab.robotLogModel.
                                logEntryModel.clearLogs();
                            }
                        });
            }
        });
        add(clearButton);
    }
}
