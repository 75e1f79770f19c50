package com.garsazo.cheque.ui;

import com.garsazo.cheque.app.MainFrame;
import com.garsazo.cheque.app.PdfUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * HelpLinkListener is an ActionListener that handles the Help button selection action.
 * It opens the help link matching the application language.
 */
final class HelpLinkListener implements ActionListener {

    private final String zhLink;
    private final String gbLink;
    private final String enLink;

    /**
     * Constructs a HelpLinkListener with the specified documentation links.
     * @param zhLink Link used for the zh language.
     * @param gbLink Link used for the gb language.
     * @param enLink Link used for all other languages.
     */
    HelpLinkListener(final String zhLink, final String gbLink, final String enLink) {
        this.zhLink = zhLink;
        this.gbLink = gbLink;
        this.enLink = enLink;
    }

    /**
     * Handles the action event triggered by a help button selection.
     * @param event ActionEvent
     */
    @Override
    public final void actionPerformed(final ActionEvent event) {
        // Language matches ignore case. Any code other than zh or gb falls through to enLink.
        if (MainFrame.language.equalsIgnoreCase("zh")) {
            PdfUtils.openUrl(zhLink);
            return;
        }
        if (MainFrame.language.equalsIgnoreCase("gb")) {
            PdfUtils.openUrl(gbLink);
            return;
        }
        PdfUtils.openUrl(enLink);
    }

}
