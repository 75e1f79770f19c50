/*
 * Closes the import dialog without importing: disposes it, then clears its imported flag so the
 * caller sees a cancellation.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseListener3 implements ActionListener {
    private ImportFileDialog dialog;

    CloseListener3(ImportFileDialog dialog) {
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent e) {
        dialog.dispose();
        dialog.imported = false;
    }
}
