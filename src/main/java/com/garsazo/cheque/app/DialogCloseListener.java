/*
 * Closes a LabelFrame from an action event: disposes it, then re-enables and focuses its parent,
 * which must be a MainFrame for the casts to succeed.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DialogCloseListener implements ActionListener {

    private LabelFrame dialog;
    
    DialogCloseListener(LabelFrame dialog) {
        this.dialog = dialog;
    }
    
	public final void actionPerformed(ActionEvent e) {
        dialog.dispose();
        ((MainFrame) dialog.parent).setEnabled(true);
        ((MainFrame) dialog.parent).requestFocus();
    }
}
