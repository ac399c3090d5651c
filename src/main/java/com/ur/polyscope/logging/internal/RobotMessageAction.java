/*
 * Handles a dashboard command that makes the controller message dispatch decode a hand-made
 * error-code message. It parses a code, an argument and a level name, then packs them with a data
 * type of NONE into the binary layout the dispatch expects. The reply names the resulting message
 * and its warning level.
 */
package com.ur.polyscope.logging.internal;

import com.ur.dashboardserver.DashBoardAction;
import com.ur.dashboardserver.ScriptActionDefinitionParser;
import com.ur.log.logentry.robotmessage.RobotMessage;
import com.ur.polyscope.controllerinterface.ControllerMessageDispatch;
import com.ur.view.constants.comm.RobotMessageType;
import com.ur.view.constants.errorcodes.ReportDataType;
import com.ur.view.constants.errorcodes.ReportLevel;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.inject.Inject;

/**
 * Development mode dashboard command "robotmessage <code> <argument> <level>": hands an error code
 * message to the controller message dispatch, laid out as the controller sends it.
 */
public class RobotMessageAction implements DashBoardAction {

    private final static ScriptActionDefinitionParser ROBOT_MESSAGE = new ScriptActionDefinitionParser(
            "robotmessage <code> <argument> <level>");

    private final ControllerMessageDispatch controllerMessageDispatch;

    @Inject
    RobotMessageAction(ControllerMessageDispatch controllerMessageDispatch) {
        this.controllerMessageDispatch = controllerMessageDispatch;
    }

    @Override
    public boolean canHandleMessage(String input) {
        return ROBOT_MESSAGE.isMatch(input);
    }

    @Override
    public String execute(String input) {
        // NumberFormatException from parseInt and an unknown name in ReportLevel.valueOf are both
        // IllegalArgumentExceptions, so every bad argument comes back as an "Error: ..." reply.
        try {
            int code = Integer.parseInt(ROBOT_MESSAGE.getArgument(0, input));
            int argument = Integer.parseInt(ROBOT_MESSAGE.getArgument(1, input));
            // The level must match a ReportLevel constant name exactly, including case.
            ReportLevel level = ReportLevel.valueOf(ROBOT_MESSAGE.getArgument(2, input));

            ByteArrayOutputStream payload = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(payload);
            // DataOutputStream writes each int as four big-endian bytes, giving a 16-byte payload.
            // For example, "robotmessage 100 2 WARNING" becomes 100, 2, the id of WARNING and the
            // id of NONE, in that order.
            out.writeInt(code);
            out.writeInt(argument);
            out.writeInt(level.getId());
            out.writeInt(ReportDataType.NONE.getId());
            RobotMessage robotMessage = controllerMessageDispatch.dispatch(RobotMessageType.ERROR_CODE, payload.toByteArray());
            return "Sent robot message " + robotMessage + " " + robotMessage.warningLevel;
        } catch (IllegalArgumentException | IOException e) {
            return "Error: " + e.getMessage();
        }
    }
}
