/*
 * Handles the Update button: it downloads the template XML and, on success, starts the update and
 * the polling timer; otherwise it shows a cannot-update message.
 */
package com.garsazo.cheque.app;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.garsazo.cheque.ui.IconLoader;

final class UpdateClickListener implements ActionListener
{
  private TemplateUpdateDialog dialog;
  
  UpdateClickListener(TemplateUpdateDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public final void actionPerformed(ActionEvent e)
  {
    String content = ChequeAppUtils.fetchUrl("www.update-server.example/update/template.xml", 
      null, true);
    
    // An empty download is treated as a failure; returning here leaves the timer stopped and the
    // button enabled.
    if (content.length() == 0)
    {
      MessageDialog messageDialog = 
        new MessageDialog(this.dialog.parentFrame, this.dialog.messages, this.dialog.messages.getText("templateFrame.update"), this.dialog.messages.getText("templateFrame.update"), 
        
        new String[] { this.dialog.messages.getText("templateFrame.cannotUpdate") }, null, IconLoader.loadIcon("images/info32.png"));
      
      messageDialog.setVisible(true);
      return;
    }
    try {
      this.dialog.setCursor(Cursor.getPredefinedCursor(3));
      // Starting the timer before progress is assigned is harmless: ticks run on this same event
      // thread, so none can fire until this method returns.
      this.dialog.updateTimer.start();
      this.dialog.updateButton.setEnabled(false);
      this.dialog.progress = new UpdateProgress(content);
      this.dialog.progressBar.setMaximum(this.dialog.progress.getMaximum());
      UpdateWorker worker = new UpdateWorker(this.dialog.progress);
      worker.start();
    } catch (Exception ex) {
      ex.printStackTrace();
      // If any setup step throws, the timer, cursor and button are put back so the user can try
      // again.
      this.dialog.updateTimer.stop();
      this.dialog.setCursor(Cursor.getDefaultCursor());
      this.dialog.updateButton.setEnabled(true);
      MessageDialog messageDialog = 
        new MessageDialog(this.dialog.parentFrame, this.dialog.messages, this.dialog.messages.getText("templateFrame.update"), this.dialog.messages.getText("templateFrame.update"), 
        new String[] { this.dialog.messages.getText("templateFrame.cannotUpdate") }, null, IconLoader.loadIcon("images/info32.png"));
      messageDialog.setVisible(true);
    }
  }
}
