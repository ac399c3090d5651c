// Stand-in for the host program's message dialog: shows a JOptionPane message, then runs the close callback.
package com.ur.swing.dialog;

import javax.swing.JOptionPane;

public class MessageDialogCreator {
    public void showMessageDialog(DialogMessage message, MessageDialogType type, Runnable onClose) {
        int messageType;
        switch (type) {
            case WARNING:
                messageType = JOptionPane.WARNING_MESSAGE;
                break;
            case ERROR:
                messageType = JOptionPane.ERROR_MESSAGE;
                break;
            default:
                messageType = JOptionPane.INFORMATION_MESSAGE;
        }
        JOptionPane.showMessageDialog(null, message.getMessage(), message.getTitle(), messageType);
        if (onClose != null) {
            onClose.run();
        }
    }
}
