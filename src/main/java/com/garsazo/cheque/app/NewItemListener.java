/*
 * New-item handler: opens the edit dialog on a fresh Template and, if the dialog reports a save,
 * adds its item to the panel's list, commits on a separate connection and reloads the list from
 * the database. A SQL error in that step is printed and the reload still runs.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;

import com.garsazo.cheque.report.Template;
import com.garsazo.cheque.ui.DatabaseManager;

final class NewItemListener implements ActionListener {
  private ItemListPanel owner;
  
  NewItemListener(ItemListPanel owner) {
    this.owner = owner;
  }
  
  public final void actionPerformed(ActionEvent e) {
    Template newItem = new Template();
    ItemEditDialog dialog;
    dialog = new ItemEditDialog(this.owner.owner, this.owner.frame, this.owner.owner.messages, newItem);
    dialog.showDialog();
    if (dialog.isSaved()) {
      try {
        Connection connection = DatabaseManager.getConnection();
        try {
          this.owner.items.add(dialog.getItem());
          connection.commit();
        } finally {
          connection.close();
        }
      } catch (SQLException ex) {
        ex.printStackTrace();
      }
      this.owner.reload();
    }
  }
}
