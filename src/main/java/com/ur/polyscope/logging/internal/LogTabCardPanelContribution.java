package com.ur.polyscope.logging.internal;

import com.ur.polyscope.logging.logtab.InnerLogTab;
import com.ur.swing.CardPanel;
import com.ur.swing.CardPanelMappedContribution;

import javax.inject.Inject;

/**
 * Hands the log tab to the host's card panel on G5.
 */
public class LogTabCardPanelContribution implements CardPanelMappedContribution {
    private final InnerLogTab innerLogTab;

    @Inject
    LogTabCardPanelContribution(InnerLogTab innerLogTab) {
        this.innerLogTab = innerLogTab;
    }

    @Override
    public CardPanel getCardPanel() {
        // Always returns the injected tab itself, so the card panel shows that same instance.
        return innerLogTab;
    }
}
