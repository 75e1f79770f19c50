/*
 * Runs a backup download with a progress indicator. It builds an undecorated dialog holding a new
 * indeterminate progress bar, starts a DownloadTask2 for the BackupDialog2 it was given, and then
 * shows the dialog. The label text and the centring come from the backup list dialog, reached
 * through the DownloadListener.
 */
package com.garsazo.cheque.app;

import java.awt.Dimension;

import javax.swing.JDialog;
import javax.swing.JProgressBar;

final class DownloadThread extends Thread
{
    DownloadListener downloadAction;
    
    private final JDialog progressDialog;
    
    private final BackupDialog2 downloader;

    DownloadThread(DownloadListener listener, JDialog dialog, BackupDialog2 d)
    {
       downloadAction = listener;
       
       this.progressDialog = dialog;
       
       this.downloader = d;
    }
    
    /**
     * MainFrame.progressBar is static, so each download replaces the bar other code refers to.
     */
    public final void run()
    {
        //dialog to hold progress bar
           
        progressDialog.setUndecorated(true);

        //progress bar
        
        MainFrame.progressBar = new JProgressBar();

        Dimension size = MainFrame.progressBar.getPreferredSize();

        // The bar is sized to 300 by 80 before it is added, so pack gives the dialog that size.
        size.width = 300;

        size.height = 80;

        //progress bar
        
        MainFrame.progressBar.setPreferredSize(size);
        MainFrame.progressBar.setIndeterminate(true);
        MainFrame.progressBar.setStringPainted(true);
        MainFrame.progressBar.setString(downloadAction.panel.dialog.settings.getString2("backupFrame.downloading"));
        progressDialog.add(MainFrame.progressBar);
        progressDialog.setLocation(downloadAction.panel.dialog.getToolkit().getScreenSize().width/2 - downloadAction.panel.dialog.getWidth()/2,downloadAction.panel.dialog.getToolkit().getScreenSize().height/2 - downloadAction.panel.dialog.getHeight()/2);
        progressDialog.pack();
        progressDialog.setLocationRelativeTo(downloadAction.panel.dialog);             
                                                            
        //task that runs the download
            
        DownloadTask2 task = new DownloadTask2(this, downloader, progressDialog);
                    
        // The task starts before setVisible because, if the dialog is modal, setVisible does not
        // return until the dialog is closed, and the task could then never start in time.
        task.execute();
                     
        progressDialog.setVisible(true); 
            
    }
}
