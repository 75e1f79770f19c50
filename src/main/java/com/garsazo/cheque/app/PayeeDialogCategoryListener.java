/*
 * Adds a new category from the payee dialog. It asks for a name in a category edit dialog and
 * rejects any name already in the main window's item list, ignoring case. Otherwise it saves the
 * category with a new id in its own transaction, appends it to the item list and the combo box,
 * and selects it. Database and application errors are shown to the user in a message dialog.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

import com.garsazo.cheque.io.ChequeException;
import com.garsazo.cheque.io.ConnectionFactory;
import com.garsazo.cheque.io.ImageLoader;
import com.garsazo.cheque.report.Category;

final class PayeeDialogCategoryListener implements ActionListener {
  private PayeeDialog owner;
  
  private final JComboBox comboBox;
  
  PayeeDialogCategoryListener(PayeeDialog owner, JComboBox comboBox) {
    this.owner = owner;
    this.comboBox = comboBox;
  }
  
  @Override
  public final void actionPerformed(ActionEvent actionEvent) {
    CategoryListDialog categoryEditor = new CategoryListDialog(this.owner.ownerFrame, this.owner.messages);
    CategoryEditDialog categoryInputDialog = new CategoryEditDialog(categoryEditor, this.owner.ownerFrame, this.owner.messages);
    categoryInputDialog.showNameField(true);
    if (categoryInputDialog.isConfirmed())
      try {
        // Every existing item is checked, and any case-insensitive match, such as "Rent" against
        // "rent", blocks the save.
        boolean unique = true;
        if (this.owner.mainWindow.items != null)
          for (Category existing : (java.util.ArrayList<Category>) this.owner.mainWindow.items) {
            if (existing.getName().equalsIgnoreCase(categoryInputDialog.getCategoryName()))
              unique = false; 
          }  
        if (unique) {
          Category category = new Category();
          category.setName(categoryInputDialog.getCategoryName());
          Connection connection = ConnectionFactory.getConnection();
          // committed stays false if loading the id, saving or committing throws, so the finally
          // block rolls back before closing; close still runs if the rollback fails.
          boolean committed = false;
          try {
            long newId = SequenceGenerator.loadRecordId(connection, "CATEGORY");
            category.setId(newId);
            category.save(connection);
            connection.commit();
            committed = true;
          } finally {
            try {
              if (!committed)
                connection.rollback();
            } finally {
              connection.close();
            }
          }
          // The list and combo box are updated only after the commit, so a failed save leaves both
          // unchanged.
          if (this.owner.mainWindow.items != null)
            this.owner.mainWindow.items.add(category);
          ((DefaultComboBoxModel<Category>)this.comboBox.getModel()).addElement(category);
          this.comboBox.setSelectedItem(category);
        } else {
          String[] messageLines = { this.owner.messages.getString("ccFrame.duplicateRecord1") };
          MessageDialog messageDialog = new MessageDialog(this.owner.ownerFrame, this.owner.messages, this.owner.messages.getString("termFrame.defineTerms"), this.owner.messages.getString("termFrame.defineTerms"), messageLines, null, ImageLoader.loadIcon("images/info32.png"));
          messageDialog.setVisible(true);
        } 
      } catch (SQLException e) {
        showError(e);
      } catch (ChequeException e) {
        showError(e);
      } 
  }

  /**
   * Shows the exception's toString, which gives its class name and detail text.
   */
  private void showError(Exception e) {
    String[] messageLines = { e.toString() };
    MessageDialog messageDialog = new MessageDialog(this.owner.ownerFrame, this.owner.messages, this.owner.messages.getString("termFrame.defineTerms"), this.owner.messages.getString("termFrame.defineTerms"), messageLines, null, ImageLoader.loadIcon("images/info32.png"));
    messageDialog.setVisible(true);
  }
}
