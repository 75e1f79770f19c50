/*
 * Confirms the backup dialog. In select mode it confirms and closes only once the dialog's result
 * holds a backup, so a click with nothing selected leaves the dialog open. In the manage view
 * every click confirms, saves the window size and closes.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ConfirmListener3 implements ActionListener {
        
   private BackupDialog3 dialog;
   private final boolean selectMode;
   
    ConfirmListener3(BackupDialog3 pDialog, boolean select)
    {
        this.dialog = pDialog;
        this.selectMode = select;
    }

    public final void actionPerformed(ActionEvent e) {
        if(selectMode)
        {
           if(this.dialog.result != null)
           {
              this.dialog.confirmed = true;

              dialog.saveWindowSize();

              dialog.dispose();
           }
        }
        else
        {
           this.dialog.confirmed = true;
           
           dialog.saveWindowSize();
           
           dialog.dispose();
        }
    }
  
}
