/*
 * Handles the dashboard command that adds a line to the log. The text after the command becomes an
 * information-level text RobotMessage, which is handed to every registered RobotMessageListener;
 * the returned string is the reply.
 */
package com.ur.polyscope.logging.internal;

import com.ur.dashboardserver.DashBoardAction;
import com.ur.dashboardserver.ScriptActionDefinitionParser;
import com.ur.lang.StringUtils;
import com.ur.log.logentry.robotmessage.RobotMessage;
import com.ur.log.logentry.robotmessage.RobotMessageListener;
import com.ur.util.event.EventManager;
import com.ur.view.constants.comm.RobotMessageType;
import com.ur.view.constants.errorcodes.ReportLevel;

import javax.inject.Inject;

/**
 * Dashboard command "addToLog <message>": the message reaches the log as information.
 */
public class LoggingAction implements DashBoardAction {

    private final static ScriptActionDefinitionParser ADD_TO_LOG = new ScriptActionDefinitionParser("addToLog <arg>");

    private final EventManager eventManager;

    @Inject
    LoggingAction(EventManager eventManager) {
        this.eventManager = eventManager;
    }

    @Override
    public boolean canHandleMessage(String input) {
        return ADD_TO_LOG.isMatch(input);
    }

    @Override
    public String execute(String input) {
        String text = ADD_TO_LOG.getArgument(0, input);
        // A null or empty argument sends nothing and returns an error reply.
        if (StringUtils.isNullOrEmpty(text)) {
            return "No log message to add";
        }
        RobotMessage robotMessage = new RobotMessage();
        robotMessage.type = RobotMessageType.TEXT;
        robotMessage.warningLevel = ReportLevel.INFO;
        robotMessage.value = text;
        // Each listener is called synchronously on the caller's thread, in the order the event
        // manager returns them.
        for (RobotMessageListener listener : eventManager.getListeners(RobotMessageListener.class)) {
            listener.handleRobotMessage(robotMessage);
        }
        return "Added log message";
    }
}
