// Stand-in for the host program's confirmation dialog: asks OK/Cancel with JOptionPane and tells the listener.
package com.ur.swing.dialog;

import javax.swing.JOptionPane;

public class ConfirmationDialogCreator {
    public void showConfirmationDialog(ConfirmationMessage message, ConfirmationDialogListener listener) {
        Object[] options = {message.getOkText(), message.getCancelText()};
        int choice = JOptionPane.showOptionDialog(null, message.getMessage(), message.getTitle(),
                JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, message.getIcon(), options, options[0]);
        if (choice == 0) {
            listener.onOkClicked();
        } else {
            listener.onCancelClicked();
        }
    }
}
