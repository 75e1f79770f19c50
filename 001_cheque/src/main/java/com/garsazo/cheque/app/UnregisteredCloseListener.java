/*
 * Button listener that closes the trial notice dialog: each click disposes the dialog given to the
 * constructor.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class UnregisteredCloseListener implements ActionListener {
    private UnregisteredDialog dialog;

    UnregisteredCloseListener(UnregisteredDialog dialog1) {
        this.dialog = dialog1;
    }

    public final void actionPerformed(ActionEvent e) {
        this.dialog.dispose();
    }
}
