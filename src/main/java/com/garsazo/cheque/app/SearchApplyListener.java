/*
 * Writes the trimmed search text to the static MainFrame.payeeFilter2 before calling reload(true),
 * so the filter is in place when the reload starts.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

final class SearchApplyListener implements ActionListener {
    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        MainFrame.payeeFilter2 = this.searchField.getText().trim();
        this.frame.reload(true);
    }

    private final JTextField searchField;

    private MainFrame frame;

    SearchApplyListener(MainFrame frame, JTextField searchField) {
        this.frame = frame;
        this.searchField = searchField;
    }
}
