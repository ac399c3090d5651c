// Stand-in for the host program's confirmation listener: told whether the user chose OK or Cancel.
package com.ur.swing.dialog;

public abstract class ConfirmationDialogListener {
    public abstract void onOkClicked();

    public void onCancelClicked() {
    }
}
