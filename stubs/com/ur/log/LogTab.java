// Stand-in for the host program's log tab marker: tags the component that shows the robot log.
package com.ur.log;

public interface LogTab {
}
