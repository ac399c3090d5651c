// Stand-in for the host's dashboard server command: says whether it handles a line and runs it.
package com.ur.dashboardserver;

public interface DashBoardAction {
    boolean canHandleMessage(String input);

    String execute(String input);
}
