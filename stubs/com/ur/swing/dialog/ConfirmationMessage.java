// Stand-in for the host program's confirmation message: the texts and icon of an OK/Cancel question.
package com.ur.swing.dialog;

import javax.swing.Icon;

public class ConfirmationMessage {
    private final String title;
    private final String message;
    private final Icon icon;
    private final String okText;
    private final String cancelText;

    public ConfirmationMessage(String title, String message, Icon icon, String okText, String cancelText) {
        this.title = title;
        this.message = message;
        this.icon = icon;
        this.okText = okText;
        this.cancelText = cancelText;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public Icon getIcon() {
        return icon;
    }

    public String getOkText() {
        return okText;
    }

    public String getCancelText() {
        return cancelText;
    }
}
