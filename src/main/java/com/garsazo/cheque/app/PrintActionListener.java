/*
 * Routes the dialog's print button to printAddress, which then runs on the thread that delivers
 * the action event.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PrintActionListener implements ActionListener {

    private AddressPrintDialog parent;

    PrintActionListener(AddressPrintDialog parent) {
        this.parent = parent;
    }

    @Override
    public final void actionPerformed(ActionEvent aev) {
        parent.printAddress();
    }

}
