/*
 * Passes the trimmed search text to showUsers; ClearFieldListener makes the same call with an
 * empty string, so a field of only spaces acts like clearing it.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

final class SearchFieldSubmitListener implements ActionListener {
    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        this.frame.showUsers(this.searchField.getText().trim());
    }

    private final JTextField searchField;

    private MainFrame frame;

    SearchFieldSubmitListener(MainFrame frame, JTextField searchField) {
        this.frame = frame;
        this.searchField = searchField;
    }
}
