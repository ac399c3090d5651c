// Stand-in for the host program's units: unit labels and temperature formatting in degrees Celsius.
package com.ur.swing.units;

import java.text.DecimalFormat;

public class Units {
    private static final Text TEXT = new Text();

    public static Text getText() {
        return TEXT;
    }

    public static String convert_from_celsius(double celsius) {
        return new DecimalFormat("#0.0").format(celsius);
    }

    public static class Text {
        public String unitV() {
            return "V";
        }

        public String unitA() {
            return "A";
        }

        public String unitW() {
            return "W";
        }

        public String unitmA() {
            return "mA";
        }

        public String unitDegC() {
            return "\u00b0C";
        }
    }
}
