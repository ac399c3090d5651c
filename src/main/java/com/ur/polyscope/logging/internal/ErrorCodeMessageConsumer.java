/*
 * Parses the body of an error-code robot message into a RobotMessage and returns how many bytes it
 * consumed. The body is four ints read in order through DataInput (code, argument, level, data
 * type), followed by a value whose layout depends on that data type.
 */
package com.ur.polyscope.logging.internal;

import com.ur.log.logentry.robotmessage.RobotConsumerUtil;
import com.ur.log.logentry.robotmessage.RobotMessage;
import com.ur.log.logentry.robotmessage.RobotMessageConsumer;
import com.ur.polyscope.controllerinterface.errorcode.ErrorCode;
import com.ur.view.constants.errorcodes.ReportDataType;
import com.ur.view.constants.errorcodes.ReportLevel;

import java.io.DataInput;
import java.io.IOException;

public class ErrorCodeMessageConsumer implements RobotMessageConsumer {

    @Override
    public boolean sendNotification() {
        return true;
    }

    @Override
    public int consume(DataInput dataInputStream, final int messageLength, RobotMessage robotMessage) throws IOException {
        // The four fixed ints take 4 bytes each, so the header is 16 bytes. The helper's return is
        // added on top, so a trailing value of 4 bytes gives a total of 20.
        int parsedBytes = 0;
        robotMessage.errorCode = ErrorCode.byId(dataInputStream.readInt());
        parsedBytes += 4;
        robotMessage.errorArgument = dataInputStream.readInt();
        parsedBytes += 4;
        robotMessage.warningLevel = ReportLevel.byId(dataInputStream.readInt());
        parsedBytes += 4;
        ReportDataType reportDataType = ReportDataType.byId(dataInputStream.readInt());
        parsedBytes += 4;
        parsedBytes += RobotConsumerUtil.readValueFromStream(reportDataType, dataInputStream, robotMessage);
        return parsedBytes;
    }

}
