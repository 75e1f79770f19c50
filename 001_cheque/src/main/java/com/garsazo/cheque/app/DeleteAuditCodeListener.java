/*
 * After the user confirms, deletes every code in the owner's codes array through AuditCodeDao on
 * one connection. It then removes the selected entry from the panel's list and reloads the panel.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.JOptionPane;

import com.garsazo.cheque.model.NamedRecord;
import com.garsazo.cheque.ui.AuditCodeDao;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.InputException;

final class DeleteAuditCodeListener implements ActionListener {
  private AuditCodeListPanel panel;
  
  DeleteAuditCodeListener(AuditCodeListPanel panel) {
    this.panel = panel;
  }
  
  @Override
  public final void actionPerformed(ActionEvent actionevent) {
    // A null array means there is nothing to delete, so no confirmation is shown.
    if (this.panel.owner.codes == null)
      return; 
    ConfirmDialog dialog = new ConfirmDialog(this.panel.parent, 
        this.panel.owner.messages, this.panel.owner.messages
        .getText("auditCodeFrame.deleteAuditCodeConfirmation"), 
        this.panel.owner.messages.getText("auditCodeFrame.confirmation"));
    int choice = dialog.showAndGetChoice();
    // Only choice 0 goes on to delete; any other value leaves the database and the list as they
    // were.
    if (choice == 0) {
      try {
        Connection connection = ConnectionManager.getConnection();
        // All selected codes are deleted in one transaction, committed once after the loop. A
        // failure skips the commit, is shown, and leaves the list as it was.
        for (int i = 0; i < this.panel.owner.codes.length; i++) {
          NamedRecord auditCode = this.panel.owner.codes[i];
          AuditCodeDao dao = new AuditCodeDao();
          dao.delete(connection, auditCode);
        } 
        connection.commit();
        // close is reached only when the commit succeeds.
        connection.close();
      } catch (SQLException | InputException e) {
        JOptionPane.showMessageDialog(null, e.toString(), null, JOptionPane.ERROR_MESSAGE);
        return;
      }
      // Only the single entry at selectedIndex is taken out of the list, and reload then redraws
      // the panel.
      this.panel.auditCodes.remove(this.panel.selectedIndex);
      this.panel.reload();
    } 
  }
}
