// Stand-in for the host program's report levels: maps the controller's level numbers to names.
package com.ur.view.constants.errorcodes;

public enum ReportLevel {
    DEBUG(0), INFO(1), WARNING(2), VIOLATION(3), FAULT(4),
    DEVL_DEBUG(128), DEVL_INFO(129), DEVL_WARNING(130), DEVL_VIOLATION(131), DEVL_FAULT(132);

    private final int id;

    ReportLevel(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public static ReportLevel byId(int id) {
        for (ReportLevel level : values()) {
            if (level.id == id) {
                return level;
            }
        }
        throw new IllegalArgumentException("Unknown report level " + id);
    }
}
