// Stand-in for the host program's controller-message dispatch: decodes a message and tells its listeners.
package com.ur.polyscope.controllerinterface;

import com.ur.log.logentry.robotmessage.RobotMessage;
import com.ur.log.logentry.robotmessage.RobotMessageConsumer;
import com.ur.log.logentry.robotmessage.RobotMessageListener;
import com.ur.polyscope.flightrecorder.FlightRecorder;
import com.ur.polyscope.flightrecorder.FlightRecorderTriggerType;
import com.ur.util.event.EventManager;
import com.ur.view.constants.comm.RobotMessageType;
import com.ur.view.constants.errorcodes.ReportLevel;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ControllerMessageDispatch {
    private final Map<RobotMessageType, RobotMessageConsumer> consumers;
    private final FlightRecorder flightRecorder;
    private final EventManager eventManager;
    private final RobotStandIn robot;

    @Inject
    public ControllerMessageDispatch(Map<RobotMessageType, RobotMessageConsumer> consumers, FlightRecorder flightRecorder,
            EventManager eventManager, RobotStandIn robot) {
        this.consumers = consumers;
        this.flightRecorder = flightRecorder;
        this.eventManager = eventManager;
        this.robot = robot;
    }

    public RobotMessage dispatch(RobotMessageType type, byte[] payload) throws IOException {
        RobotMessageConsumer consumer = consumers.get(type);
        if (consumer == null) {
            throw new IOException("No consumer for " + type);
        }
        RobotMessage message = new RobotMessage();
        message.type = type;
        message.timestamp = robot.controllerTime();
        consumer.consume(new DataInputStream(new ByteArrayInputStream(payload)), payload.length, message);
        if (message.warningLevel == ReportLevel.FAULT || message.warningLevel == ReportLevel.VIOLATION) {
            message.report = flightRecorder.reportIncident(FlightRecorderTriggerType.CONTROLLER_REPORTED_ERROR);
        }
        if (consumer.sendNotification()) {
            for (RobotMessageListener listener : eventManager.getListeners(RobotMessageListener.class)) {
                listener.handleRobotMessage(message);
            }
        }
        return message;
    }
}
