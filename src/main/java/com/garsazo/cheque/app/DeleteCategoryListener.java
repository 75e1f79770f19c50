/*
 * Deletes the categories selected in the list after the user confirms, then refreshes the panel.
 * Only index 0 of the selection is checked first: empty text stops silently, and id 0 shows the
 * cannot-delete message. Every selected record is then removed through CategoryDao, along with a
 * Customer.deleteById call on its id, on one connection with a single commit. An exception shows
 * the error text and leaves the cached list untouched.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;

import com.garsazo.cheque.report.Category;
import com.garsazo.cheque.report.Customer;
import com.garsazo.cheque.dao.CategoryDao;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.ChequeRecord;
import com.garsazo.cheque.ui.DatabaseManager;

/**
 * CategoryListPanel adds this as an ActionListener for Delete button on
 * <p>
 * the category list dialog toolbar to delete the currently selected category
 */
final class DeleteCategoryListener implements ActionListener {
  private CategoryListPanel owner;

  DeleteCategoryListener(CategoryListPanel panel)
  {
    owner = panel;
  }

  /**
   * Deletes the selected Category records
   *
   * @param event instance of Action fired on the toolbar of the main category list dialog window
   */
  public final void actionPerformed(ActionEvent event)
  {
    if ((owner.parentDialog.selectedCategories != null) && (owner.parentDialog.selectedCategories[0].toString().length() > 0))
    {
      if (owner.parentDialog.selectedCategories[0].getId() == 0L)
      {
        String[] message = new String[1];
        message[0] = owner.parentDialog.resources.getString2("categoryFrame.cannotDelete");
        ChequeRecord.showDialog(owner.owner, owner.parentDialog.resources.getString2("categoryFrame.category"), owner.parentDialog.resources.getString2("categoryFrame.category"), message);

        return;
      }

      OptionDialog confirmDialog = new OptionDialog(owner.owner, owner.parentDialog.resources, owner.parentDialog.resources.getString2("categoryFrame.deleteCategoryConfirmation"), owner.parentDialog.resources.getString2("categoryFrame.remove"));

      confirmDialog.enableDelete();
      // Only a choice of 0 from the option dialog goes on to delete.
      if (confirmDialog.getChoice() == 0) {
        try {
          Connection con = DatabaseManager.getConnection();
          try {
          Category category = null;

          CategoryDao dao = null;
          for (int i = 0; i < owner.parentDialog.selectedCategories.length; i++)
          {
            category = owner.parentDialog.selectedCategories[i];

            dao = new CategoryDao();
            dao.delete(con, category);
            Customer.deleteById(con, owner.parentDialog.selectedCategories[i].getId());
          }

          con.commit();
          } finally {
            // The connection is closed whether the commit ran or an exception skipped it.
            con.close();
          }
        } catch (SQLException | AppException e) {
          String[] message = new String[1];
          message[0] = e.toString();
          ChequeRecord.showDialog(owner.owner, owner.parentDialog.resources.getString2("categoryFrame.category"), owner.parentDialog.resources.getString2("categoryFrame.category"), message);
          return;
        }
        // Only the entry at selectedIndex is dropped from the cached list, and reload then reads
        // the records from the database again.
        owner.categories.remove(owner.selectedIndex);
        // An emptied list gets one new Category so it is not empty before the reload.
        if (owner.categories.size() == 0) owner.categories.add(new Category());
        owner.reload();
      }
    }
  }
}
