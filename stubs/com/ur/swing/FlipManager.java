// Stand-in for the host program's card flipper: shows the given card.
package com.ur.swing;

public interface FlipManager {
    void flipTo(CardPanel card);
}
