// Stand-in for the host program's robot identification: gives the serial number from a system property.
package com.ur.polyscope.robot.configuration.robotidentification;

public class RobotIdentificationProvider {
    public RobotIdentification get() {
        return new RobotIdentification(new SerialNumber(System.getProperty("polyscope.serial", "20000000000")));
    }

    public static class RobotIdentification {
        private final SerialNumber serialNumber;

        RobotIdentification(SerialNumber serialNumber) {
            this.serialNumber = serialNumber;
        }

        public SerialNumber getSerialNumber() {
            return serialNumber;
        }
    }

    public static class SerialNumber {
        private final String serialNumber;

        SerialNumber(String serialNumber) {
            this.serialNumber = serialNumber;
        }

        public String getSerialNumber() {
            return serialNumber;
        }
    }
}
