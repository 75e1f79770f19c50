/*
 * Disposes the address label dialog when its action fires; nothing is saved or changed first.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AddressLabelCloseListener implements ActionListener {
	 
    private AddressLabelDialog dialog;

    AddressLabelCloseListener(AddressLabelDialog dialog) {
        this.dialog = dialog;
    }
    
    public final void actionPerformed(ActionEvent e) {
        dialog.dispose();
    }
}
