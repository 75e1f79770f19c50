/*
 * Closes the account dialog when its action fires: it disposes the dialog, then clears its saved
 * flag so the dialog reads as not saved.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DialogCloseListener
implements ActionListener {
    private AccountDialog dialog;

    DialogCloseListener(AccountDialog dialog) {
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent e) {
        this.dialog.dispose();
        this.dialog.saved = false;
    }
}
