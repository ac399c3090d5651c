// Stand-in for the host's card contribution point: supplies a card panel the host can flip to.
package com.ur.swing;

public interface CardPanelMappedContribution {
    CardPanel getCardPanel();
}
