/*
 * Saves a setting on every change to a watched text document. Each insert, remove or attribute
 * change stores the text of the owner's parentFrame component under a fixed key through
 * AppSettings.saveOrUpdate. It then asks the AccountDialog to refresh its cheque options.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.model.AppSettings;
import com.garsazo.cheque.ui.ConnectionManager;

import java.sql.Connection;

import javax.swing.JOptionPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class ReloadOnEditListener
  implements DocumentListener
{
  private AccountDialog panel;
  
  ReloadOnEditListener(AccountDialog contactInfo)
  {
    this.panel = contactInfo;
  }
  
  @Override
  public final void insertUpdate(DocumentEvent e) {
    reload();
  }
  
  @Override
  public final void removeUpdate(DocumentEvent e) {
    reload();
  }
  
  @Override
  public final void changedUpdate(DocumentEvent e) {
    reload();
  }
  
  private void reload() {
    try {
      Connection connection = ConnectionManager.getConnection();
      
      AppSettings appSettings = new AppSettings();
      appSettings.setKey("DOLLAR_-1");
      // One save runs per document event, so typing five characters writes the setting five times.
      appSettings.setValue(this.panel.owner.parentFrame.getText());
      appSettings.saveOrUpdate(connection);
      connection.close();
      // Runs only after saveOrUpdate and close have returned without throwing.
      this.panel.refreshChequeOptions();
    } catch (Exception e) {
      // Any failure is reported to the user, and the refresh is skipped.
      JOptionPane.showMessageDialog(null, "The setting could not be saved: " + e.getMessage(),
          "Error", JOptionPane.ERROR_MESSAGE);
      return;
    }
  }
}
