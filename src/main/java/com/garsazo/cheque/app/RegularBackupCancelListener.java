/*
 * Cancel button handler for the regular backup dialog. It sets the dialog's saved flag to false
 * before disposing the dialog, so the flag already reads false when the window closes.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RegularBackupCancelListener implements ActionListener {
    
    private RegularBackupDialog dialog;
    
    RegularBackupCancelListener(RegularBackupDialog dialog) {
        super();
        this.dialog = dialog;
    }

    public final void actionPerformed(final ActionEvent evt) {
		   dialog.saved = false;
		   dialog.dispose();    
    }
    
    
}
