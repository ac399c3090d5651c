/*
 * Defines a Swing action, shown with an icon, a primary-function flag and a label, that opens a
 * confirmation dialog. The user's choice goes to the injected dialog listener, which starts the
 * save flow. The constructor locks the action behind the report-export privilege, so whether it is
 * available follows that privilege.
 */
package com.ur.polyscope.logging.logtab.myur;

import com.ur.logging.resources.LoggingImageResource;
import com.ur.logging.resources.TextResource;
import com.ur.polyscope.security.LockActionCreator;
import com.ur.polyscope.security.LockablePrivilegeLevel;
import com.ur.polyscope.security.LockableRestrictedPoint;
import com.ur.polyscope.security.Privileges;
import com.ur.security.Privilege;
import com.ur.swing.ActionDefinition;
import com.ur.swing.FlipManager;
import com.ur.swing.FlipManagerProvider;
import com.ur.swing.InterceptableAction;
import com.ur.swing.dialog.ConfirmationDialogCreator;
import com.ur.swing.dialog.ConfirmationMessage;

import java.awt.event.ActionEvent;

import javax.inject.Inject;

public class AssembleMyURDataAction extends InterceptableAction.Default {

    private final ConfirmationDialogCreator dialogCreator;
    private final FlipManagerProvider flipManagerProvider;
    private final AssembleMyURDialogListener dialogListener;
    private final TextResource textResource;

    @Inject
    public AssembleMyURDataAction(TextResource textResource, FlipManagerProvider flipManagerProvider, ConfirmationDialogCreator dialogCreator, AssembleMyURDialogListener dialogListener, LockActionCreator privilegeDecorator, Privileges privileges) {
        putValue(SMALL_ICON, LoggingImageResource.myUr());
        putValue("Function", ActionDefinition.Function.PRIMARY);
        putValue(NAME, textResource.extract());

        this.flipManagerProvider = flipManagerProvider;
        this.dialogCreator = dialogCreator;
        this.dialogListener = dialogListener;
        this.textResource = textResource;

        // Privilege locking is applied at construction, before the action can ever be performed.
        Privilege<LockablePrivilegeLevel> privilege = privileges.getPrivilege(LockableRestrictedPoint.REPORT_EXPORT);
        privilegeDecorator.lockWithPrivilege(this, privilege);
    }

    @Override
    public void doActionPerformed(ActionEvent actionEvent) {
        // The action does no export work itself; everything after the dialog is left to
        // dialogListener.
        dialogCreator.showConfirmationDialog(new ConfirmationMessage(textResource.myURDialogTitle(), textResource.myURContentMessage(), LoggingImageResource.formInformation(), textResource.Continue(), textResource.Cancel()), dialogListener);
    }

    @Override
    public FlipManager getFlipManager() {
        // Fetched from the provider on each call rather than cached.
        return flipManagerProvider.get();
    }
}
