/*
 * Button action for the backup list panel that starts a download on a separate thread. It reads
 * the selection from the panel's dialog, asks through BackupDialog2, then gives DownloadThread
 * this listener, a progress dialog and that BackupDialog2; the thread reaches back through panel
 * for the dialog and its settings.
 */
package com.garsazo.cheque.app;

import java.awt.Cursor;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

final class DownloadListener implements ActionListener {
      
   BackupListPanel panel;
   
    DownloadListener(BackupListPanel p)
    {
        panel = p;
    }
    
    /**
     * Does nothing without a selected backup. Otherwise it asks through BackupDialog2 and
     * downloads only when confirmed.
     */
    public final void actionPerformed(ActionEvent e) {
        if(panel.dialog.result != null)
        {
           // Only the declined branch below puts the default cursor back in this method.
           panel.setCursor(Cursor.getPredefinedCursor(Frame.WAIT_CURSOR));
           
           BackupDialog2 backupDialog = new BackupDialog2(panel.frame, panel.dialog.settings);
           
           backupDialog.buildAndShow();
           
           if(backupDialog.isConfirmed())
           {
               // Modal and owned by the backup list dialog.
               JDialog progressDialog = new JDialog(panel.dialog, true);

               DownloadThread downloadThread = new DownloadThread(this, progressDialog, backupDialog);

               // start returns at once, so the event thread is free while the modal progress
               // dialog blocks the new thread.
               downloadThread.start();
           }
           else
           {
               panel.setCursor(Cursor.getPredefinedCursor(Frame.DEFAULT_CURSOR));
           }
        }
     }
  
}
