/*
 * Shows the outcome of an assembly as a dialog on the Swing thread. showExportCompletedMessage
 * stores the result in a field and queues this object itself as the Runnable. run then maps that
 * result to a dialog type and text. Because the result lives in a field, a second call made before
 * the first queued run executes overwrites it, and both runs show the later result.
 */
package com.ur.polyscope.logging.logtab.myur;

import com.ur.logging.resources.TextResource;
import com.ur.swing.SwingUtil;
import com.ur.swing.dialog.DialogMessage;
import com.ur.swing.dialog.MessageDialogCreator;
import com.ur.swing.dialog.MessageDialogType;

import javax.inject.Inject;

public class AssemblyResultMessage implements Runnable {

    private final MessageDialogCreator messageDialogCreator;
    private final TextResource textResource;
    private AssemblyTaskResult assemblyTaskResult;

    @Inject
    public AssemblyResultMessage(MessageDialogCreator messageDialogCreator,
                                 TextResource textResource) {
        this.messageDialogCreator = messageDialogCreator;
        this.textResource = textResource;
    }

    void showExportCompletedMessage(AssemblyTaskResult assemblyTaskResult) {
        this.assemblyTaskResult = assemblyTaskResult;
        SwingUtil.invokeLater(this);
    }

    @Override
    public void run() {
        MessageDialogType messageType;
        DialogMessage message;
        // A result must have been stored first; with a null result this switch throws a
        // NullPointerException.
        switch (assemblyTaskResult) {
            case COMPLETED_SUCCESSFULY:
                messageType = MessageDialogType.MESSAGE;
                message = new DialogMessage(textResource.myURDialogTitle(), textResource.myURExportResultOk());
                break;
            case COMPLETED_WITH_ERRORS:
                messageType = MessageDialogType.WARNING;
                message = new DialogMessage(textResource.myURDialogTitle(), textResource.myURExportResultWithErrors());
                break;
            // Any result other than the two completed ones is shown as an error with the failure
            // text.
            default:
                messageType = MessageDialogType.ERROR;
                message = new DialogMessage(textResource.myURDialogTitle(), textResource.myURExportResultFailed());
        }
        messageDialogCreator.showMessageDialog(message, messageType, null);
    }
}
