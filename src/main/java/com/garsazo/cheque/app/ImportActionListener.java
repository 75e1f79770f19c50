/*
 * Opens the backup chooser for a Google restore. When the chooser is confirmed, the chosen backup
 * is stored in the restore dialog and its name is shown; otherwise the earlier choice remains.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ImportActionListener implements ActionListener {
    
    private RestoreDialog owner;
    
    ImportActionListener(RestoreDialog owner) {
        this.owner = owner;
    }
    
    public final void actionPerformed(ActionEvent event) {
        BackupDialog3 dialog = new BackupDialog3(owner.parentFrame, owner.messages, true);
        dialog.showDialog();
        
        if (dialog.isConfirmed()) {
            owner.selectedBackup = dialog.getResult();
            owner.googleNameField.setText(owner.selectedBackup.getName());
        }
    }
}
