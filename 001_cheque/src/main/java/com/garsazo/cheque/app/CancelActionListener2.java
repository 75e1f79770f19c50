/*
 * Closes the address printing dialog when Cancel is pressed, without printing or saving any
 * settings.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelActionListener2 implements ActionListener {
    private AddressPrintDialog dialog;


    CancelActionListener2(AddressPrintDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public final void actionPerformed(ActionEvent e) {
        this.dialog.dispose();
    }
}// end of CancelActionListener2.java
