// Stand-in for the host program's report value types: maps the controller's type numbers to names.
package com.ur.view.constants.errorcodes;

public enum ReportDataType {
    NONE(0), UNSIGNED(1), SIGNED(2), FLOAT(3), HEX(4), STRING(5), ENUM(6);

    private final int id;

    ReportDataType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public static ReportDataType byId(int id) {
        for (ReportDataType type : values()) {
            if (type.id == id) {
                return type;
            }
        }
        throw new IllegalArgumentException("Unknown report data type " + id);
    }
}
