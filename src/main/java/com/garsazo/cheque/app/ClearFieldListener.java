/*
 * Calls showUsers with an empty string, the same call the submit listener makes with trimmed text,
 * which resets that query.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ClearFieldListener implements ActionListener {
    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        this.frame.showUsers("");
    }

    private MainFrame frame;

    ClearFieldListener(MainFrame frame) {
        this.frame = frame;
    }
}
