/*
 * Closes the reinstall dialog by disposing it when the button it is attached to is pressed.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseListener2 implements ActionListener {
    
    private ReinstallDialog dialog;
    
    CloseListener2(ReinstallDialog dialog) {
        super();
        this.dialog = dialog;
    }
    
    public final void actionPerformed(ActionEvent ae) {
        dialog.dispose();
    }
}
