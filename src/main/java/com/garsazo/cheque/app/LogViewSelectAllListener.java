/*
 * Selects all of the log text in the text area.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LogViewSelectAllListener implements ActionListener {
    private LogViewDialog dialog;

    LogViewSelectAllListener(LogViewDialog dialog) {
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent e) {
        // Focus is taken first, so the selection is shown in the focused text area.
        this.dialog.textArea.grabFocus();
        this.dialog.textArea.selectAll();
    }
}
