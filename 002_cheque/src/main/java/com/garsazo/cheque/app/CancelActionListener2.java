/*
 * Closes the address print dialog when its Cancel button fires, disposing it without printing
 * anything.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelActionListener2 implements ActionListener
{
    private AddressPrintDialog owner;
    
    CancelActionListener2(final AddressPrintDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
		this.owner.dispose();
	}
}
