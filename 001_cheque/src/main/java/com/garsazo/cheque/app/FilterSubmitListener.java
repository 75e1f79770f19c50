/*
 * Stores the trimmed search text in the static MainFrame.searchPattern, then calls
 * reloadAccounts(true); because of the trim, input made only of spaces becomes the same empty
 * pattern the clear action sets.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

final class FilterSubmitListener implements ActionListener {
    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        MainFrame.searchPattern = this.searchField.getText().trim();
        this.frame.reloadAccounts(true);
    }

    private final JTextField searchField;

    private MainFrame frame;

    FilterSubmitListener(MainFrame frame, JTextField searchField) {
        this.frame = frame;
        this.searchField = searchField;
    }
}
