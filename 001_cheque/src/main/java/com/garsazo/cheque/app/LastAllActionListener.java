/*
 * Shows all cheques in the frame's current account when an action fires, passing an empty search
 * text, a date range labelled with the localized last-all text and MainFrame's default filter.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.garsazo.cheque.model.DateRangeOption;

/**
 * Displays cheques in the currently selected account.
 */
final class LastAllActionListener implements ActionListener {

    private MainFrame frame;

    LastAllActionListener(final MainFrame frame) {
        this.frame = frame;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        frame.showCheques(frame.currentAccount, "", new DateRangeOption(frame.strings.getText("ccFrame.lastAll"), MainFrame.lastAllRange), MainFrame.defaultChequeFilter);
    }
}
