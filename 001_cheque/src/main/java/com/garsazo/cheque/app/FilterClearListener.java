/*
 * Resets the static MainFrame.searchPattern to empty and then calls reloadAccounts(true), so the
 * reload starts without the earlier pattern.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FilterClearListener implements ActionListener {
    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        MainFrame.searchPattern = "";
        this.frame.reloadAccounts(true);
    }

    private MainFrame frame;

    FilterClearListener(MainFrame frame) {
        this.frame = frame;
    }
}
