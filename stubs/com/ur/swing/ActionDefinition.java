// Stand-in for the host program's action definitions: names the role an action plays.
package com.ur.swing;

public interface ActionDefinition {
    enum Function { PRIMARY }
}
