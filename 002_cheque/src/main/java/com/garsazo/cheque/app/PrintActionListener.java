/*
 * Forwards the Print button's action to the dialog's printAddress, which shows the printer dialog
 * and prints the labels.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PrintActionListener implements ActionListener
{
    private AddressPrintDialog owner;
    
    PrintActionListener(final AddressPrintDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
		this.owner.printAddress();
	}
}
