/*
 * Action bound to the Escape key in ReinstallDialog that closes the dialog by disposing it.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ReinstallEscapeAction extends AbstractAction {
    
    private ReinstallDialog dialog;
    
    ReinstallEscapeAction(ReinstallDialog dialog) {
        super();
        this.dialog = dialog;
    }
    
    public final void actionPerformed(final ActionEvent ae) {
        dialog.dispose();
    }
}
