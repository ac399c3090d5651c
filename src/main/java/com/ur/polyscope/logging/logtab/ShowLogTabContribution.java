/*
 * Offers a header menu item, labelled with the log tab text, whose action flips the visible screen
 * to the inner log tab.
 */
package com.ur.polyscope.logging.logtab;

import com.ur.logging.resources.TextResource;
import com.ur.swing.FlipManagerProvider;
import com.ur.swing.extensible.MenuExtension;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.inject.Inject;
import javax.swing.JMenuItem;

/**
 * The Log item of the G5 header menu, which shows the log tab.
 */
public class ShowLogTabContribution implements MenuExtension {
    /**
     * Built once in the constructor and returned by getMenuItem on every call, so every caller
     * gets this same item.
     */
    private final JMenuItem menuItem;

    @Inject
    ShowLogTabContribution(TextResource textResource, final FlipManagerProvider flipManagerProvider,
            final InnerLogTab innerLogTab) {
        menuItem = new JMenuItem(textResource.logTab());
        menuItem.setName(InnerLogTab.LOG_SCREEN);
        menuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                // The flip manager is fetched from the provider on each click, not held from
                // construction time.
                flipManagerProvider.get().flipTo(innerLogTab);
            }
        });
    }

    @Override
    public JMenuItem getMenuItem() {
        return menuItem;
    }
}
