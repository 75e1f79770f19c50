/*
 * Swing action that closes the regular backup dialog without saving. Like the cancel button, it
 * clears the saved flag first and then disposes the dialog.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class RegularBackupEscapeAction extends AbstractAction  {
    
    private RegularBackupDialog dialog;
    
    RegularBackupEscapeAction(RegularBackupDialog dialog) {
        super();
        this.dialog = dialog;
    }

    public final void actionPerformed(final ActionEvent ae) {
        dialog.saved = false;
        dialog.dispose();
    }
    
}
