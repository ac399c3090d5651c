package com.ur.polyscope.logging.internal;

import com.ur.swing.CardPanel;
import com.ur.swing.extensible.FooterExtension;

import javax.inject.Inject;

/**
 * The robot age at the foot of the G5 run screen.
 */
public class G5RunScreenFooter implements FooterExtension {
    private final TimeCounterWidget timeCounterWidget;

    @Inject
    G5RunScreenFooter(TimeCounterWidget timeCounterWidget) {
        this.timeCounterWidget = timeCounterWidget;
    }

    @Override
    public CardPanel getFooter() {
        // The same injected widget is returned on every call, so it is the footer card itself.
        return timeCounterWidget;
    }
}
