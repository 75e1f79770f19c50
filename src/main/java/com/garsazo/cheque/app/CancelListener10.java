/*
 * Handles the cancel button: stores the window size, then disposes the dialog without touching
 * confirmed, so the dialog reads as unconfirmed.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelListener10 implements ActionListener {

  private BackupDialog3 dialog;
  
    CancelListener10(BackupDialog3 pDialog)
    {
       this.dialog = pDialog;
    }
    
    public final void actionPerformed(ActionEvent event) {
             
        dialog.saveWindowSize();
        
        dialog.dispose();
     }

}
