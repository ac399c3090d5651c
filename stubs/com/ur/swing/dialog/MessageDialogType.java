// Stand-in for the host program's message dialog kinds: plain message, warning or error.
package com.ur.swing.dialog;

public enum MessageDialogType {
    MESSAGE, WARNING, ERROR
}
