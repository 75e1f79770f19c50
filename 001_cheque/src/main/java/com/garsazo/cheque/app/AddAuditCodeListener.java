/*
 * Handles the add action by opening the audit code dialog on a new empty record. Only if the user
 * saved does it add the dialog's record to the panel's auditCodes, inside a connection that is
 * committed and closed. The panel is reloaded afterwards even if that step threw.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;

import com.garsazo.cheque.model.NamedRecord;
import com.garsazo.cheque.ui.ConnectionManager;

final class AddAuditCodeListener implements ActionListener {
  private AuditCodeListPanel panel;
  
  AddAuditCodeListener(AuditCodeListPanel panel) {
    this.panel = panel;
  }
  
  @Override
  public final void actionPerformed(ActionEvent actionevent) {
    NamedRecord code = new NamedRecord();
    AuditCodeDialog2 dialog = new AuditCodeDialog2(this.panel.owner, 
        this.panel.parent, this.panel.owner.messages, code);
    // The dialog is modal, so this returns only after it is disposed and isSaved reflects the
    // user's choice.
    dialog.layoutComponents();
    if (dialog.isSaved()) {
      try {
        Connection connection = ConnectionManager.getConnection();
        try {
          this.panel.auditCodes.add(dialog.getAuditCode());
          connection.commit();
        } finally {
          connection.close();
        }
      } catch (SQLException e) {
      
      } 
      this.panel.reload();
    } 
  }
}
