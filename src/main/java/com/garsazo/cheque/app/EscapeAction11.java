/*
 * Escape-key action for the backup dialog: marks it unconfirmed, saves its size, then disposes it,
 * which ends the modal showDialog call.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class EscapeAction11 extends AbstractAction
{
    private BackupDialog3 dialog;
    
    EscapeAction11(BackupDialog3 pDialog)
    {
        this.dialog = pDialog;
    }
    
    public final void actionPerformed(ActionEvent e) {
                    
     dialog.confirmed = false;

     dialog.saveWindowSize();

     dialog.dispose();
     
  }
}
