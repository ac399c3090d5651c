/*
 * Keeps the G5 log tab layout and only supplies a picture for each joint row.
 * createJointReadingsPanel asks for the pictures of joints 0 to 5.
 */
package com.ur.polyscope.logging.logtab;

import com.ur.logging.resources.LoggingImageResource;
import com.ur.logging.resources.TextResource;
import com.ur.polyscope.logging.internal.LogSettings;
import com.ur.swing.dialog.ConfirmationDialogCreator;
import com.ur.swing.help.HelpIdAssigner;

import javax.inject.Inject;
import javax.swing.Icon;

/**
 * The G5 log tab with a picture beside each joint's readings.
 */
public class G3LogTabLayoutStrategy extends G5LogTabLayoutStrategy {

    @Inject
    G3LogTabLayoutStrategy(TextResource textResource, LogSettings logSettings, HelpIdAssigner helpIdAssigner,
            ConfirmationDialogCreator confirmationDialogCreator, AttachmentModel attachmentModel) {
        super(textResource, logSettings, helpIdAssigner, confirmationDialogCreator, attachmentModel);
    }

    @Override
    protected Icon jointPicture(int joint) {
        // Joints 0 to 4 map to their own pictures. Every other index falls to the default, which
        // gives joint 5's picture and would also give it to a negative or larger index.
        switch (joint) {
            case 0:
                return LoggingImageResource.joint0();
            case 1:
                return LoggingImageResource.joint1();
            case 2:
                return LoggingImageResource.joint2();
            case 3:
                return LoggingImageResource.joint3();
            case 4:
                return LoggingImageResource.joint4();
            default:
                return LoggingImageResource.joint5();
        }
    }
}
