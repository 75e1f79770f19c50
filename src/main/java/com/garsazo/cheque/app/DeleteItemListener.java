/*
 * Delete handler of the item list panel. The owning dialog's items array, filled by the selection
 * listener, names what to delete. After the user confirms, each of those Templates is deleted
 * through ItemDao, then the row at selectedIndex is dropped from the panel's list and the view is
 * rebuilt from the database.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.JOptionPane;

import com.garsazo.cheque.dao.ItemDao;
import com.garsazo.cheque.report.Template;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.DatabaseManager;

final class DeleteItemListener implements ActionListener {
  private ItemListPanel owner;
  
  DeleteItemListener(ItemListPanel owner) {
    this.owner = owner;
  }
  
  /**
   * Deletes every selected item on one connection and commits once. A database error is shown, and
   * the list is then left as it was.
   */
  public final void actionPerformed(ActionEvent e) {
    // With a null selection array the click does nothing, not even the confirmation.
    if (this.owner.owner.items != null) {
      OptionDialog optionDialog;
      optionDialog = new OptionDialog(this.owner.frame, this.owner.owner.messages, this.owner.owner.messages.getString2("itemFrame.deleteItemConfirmation"), this.owner.owner.messages.getString2("itemFrame.remove"));
      optionDialog.enableDelete();
      if (optionDialog.show() == 0) {
        Connection connection = null;
        try {
          connection = DatabaseManager.getConnection();
          for (int i = 0; i < this.owner.owner.items.length; i++) {
            Template item = this.owner.owner.items[i];
            ItemDao dao;
            dao = new ItemDao();
            dao.delete(connection, item);
          } 
          connection.commit();
        } catch (SQLException | AppException ex) {
          JOptionPane.showMessageDialog(this.owner.frame, ex.getMessage());
          return;
        } finally {
          // Close errors are ignored, and the connection is closed on both the success and the
          // error path.
          try { if (connection != null) connection.close(); } catch (SQLException ex) { }
        } 
        // Reached only when every delete and the commit succeeded, since the catch returns.
        this.owner.items.remove(this.owner.selectedIndex);
        this.owner.reload();
      } 
    } 
  }
}
