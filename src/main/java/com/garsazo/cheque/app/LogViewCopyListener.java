/*
 * Copies the text area's current selection to the system clipboard. With nothing selected,
 * JTextComponent.copy does nothing.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LogViewCopyListener implements ActionListener {
    private LogViewDialog dialog;

    LogViewCopyListener(LogViewDialog dialog) {
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent e) {
        this.dialog.textArea.copy();
    }
}
