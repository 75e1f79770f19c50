/*
 * On each action, creates a payee list dialog for the owning frame, with a true flag and the "pav"
 * argument, and builds it.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PavDialogListener
implements ActionListener {
    private MainForm frame;

    PavDialogListener(MainForm f) {
        this.frame = f;
    }

    public final void actionPerformed(ActionEvent e) {
        PayeeListDialog dialog = new PayeeListDialog(this.frame.frame, this.frame.frame.messages, true, "pav");
        dialog.buildDialog();
    }
}
