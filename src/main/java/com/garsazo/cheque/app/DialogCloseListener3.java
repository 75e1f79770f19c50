package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that closes the dialog without a save.
 */
final class DialogCloseListener3 implements ActionListener {
    /**
     * Closes an AccountDialog without saving.
     * 
     * @see AccountDialog
     */
    private AccountDialog parent;

    DialogCloseListener3(AccountDialog parent) {
        this.parent = parent;
    } // end Constructor

    @Override
    public final void actionPerformed(ActionEvent aev) {
        parent.dispose();
        // Clears saved so this close path never reports a save.
        parent.saved = false;
    } // end actionPerformed

}
