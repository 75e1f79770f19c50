/*
 * Timer tick handler that mirrors the update progress into the progress bar. Once the update
 * reports finished, it records the new template version, tells the user the outcome and closes the
 * dialog.
 */
package com.garsazo.cheque.app;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;

import com.garsazo.cheque.model.AppSettings;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.InputException;

final class UpdateTimerListener implements ActionListener
{
  private TemplateUpdateDialog dialog;
  
  UpdateTimerListener(TemplateUpdateDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public final void actionPerformed(ActionEvent e)
  {
    this.dialog.progressBar.setValue(this.dialog.progress.getProgress());
    if (this.dialog.progress.isFinished())
    {
      // Stopping first keeps later ticks from repeating the save and the message while the modal
      // message dialog is open.
      this.dialog.updateTimer.stop();
      
      // remember the installed template version
      boolean versionSaved = true;
      Connection connection = null;
      // Skipped when the update failed; versionSaved then stays true, but the failed flag alone
      // selects the cannot-update message.
      if (!this.dialog.progress.isFailed())
      try
      {
        connection = ConnectionManager.getConnection();
        AppSettings settings = new AppSettings();
        settings.setKey("UPDATE_TPL");
        settings.setValue(this.dialog.latestVersionField.getText());
        settings.saveOrUpdate(connection);
        if (!connection.getAutoCommit()) { connection.commit();
        }
        // The current-version field is refreshed only after the save has succeeded.
        this.dialog.currentVersionField.setText(settings.getValue());
      } catch (InputException ie) {
        versionSaved = false;
      } catch (SQLException se) {
        versionSaved = false;
      } finally {
        if (connection != null) {
          try { connection.close(); } catch (SQLException ce) { /* ignored */ }
        }
      }
      Toolkit.getDefaultToolkit().beep();
      
      String message = "";
      
      // Either a failed update or a failed version save yields the cannot-update message.
      if (this.dialog.progress.isFailed() || !versionSaved)
        message = this.dialog.messages.getText("templateFrame.cannotUpdate");
      else
      {
        message = this.dialog.messages.getText("templateFrame.updateFinish");
      }
      MessageDialog messageDialog = 
        new MessageDialog(this.dialog.parentFrame, this.dialog.messages, this.dialog.messages.getText("templateFrame.update"), this.dialog.messages.getText("templateFrame.update"), 
        
        new String[] { message }, null, IconLoader.loadIcon("images/info32.png"));
      
      messageDialog.setVisible(true);
      
      // Disposing here ends the modal showUpdateDialog call, so its caller continues.
      this.dialog.dispose();
    }
  }
}
