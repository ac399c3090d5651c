// Stand-in for the host program's payload reader: reads a typed message value and counts its bytes.
package com.ur.log.logentry.robotmessage;

import com.ur.view.constants.errorcodes.ReportDataType;

import java.io.DataInput;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class RobotConsumerUtil {
    public static int readValueFromStream(ReportDataType type, DataInput in, RobotMessage robotMessage) throws IOException {
        switch (type) {
            case NONE:
                robotMessage.value = null;
                return 0;
            case UNSIGNED:
                robotMessage.value = (long) in.readInt() & 0xFFFFFFFFL;
                return 4;
            case SIGNED:
            case ENUM:
                robotMessage.value = in.readInt();
                return 4;
            case FLOAT:
                robotMessage.value = in.readFloat();
                return 4;
            case HEX:
                robotMessage.value = "0x" + Integer.toHexString(in.readInt());
                return 4;
            case STRING:
                String text = in.readUTF();
                robotMessage.value = text;
                return 2 + text.getBytes(StandardCharsets.UTF_8).length;
            default:
                throw new IllegalArgumentException("Unknown data type " + type);
        }
    }
}
