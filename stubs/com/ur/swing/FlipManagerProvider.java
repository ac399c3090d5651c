// Stand-in for the host program's flip-manager holder: keeps the host's FlipManager, logging flips until one is set.
package com.ur.swing;

import com.ur.util.logging.Log;

import javax.inject.Singleton;

@Singleton
public class FlipManagerProvider {
    private volatile FlipManager flipManager = card -> Log.debug("No flip manager set; not showing " + card.getClass().getName());

    public FlipManager get() {
        return flipManager;
    }

    public void set(FlipManager flipManager) {
        this.flipManager = flipManager;
    }
}
