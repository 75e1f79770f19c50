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

  DeleteCategoryListener(CategoryListPanel paramCategoryListPanel)
  {
    owner = paramCategoryListPanel;
  }

  /**
   * Deletes the selected Category records
   *
   * @param paramActionEvent instance of Action fired on the toolbar of the main category list dialog window
   */
  public final void actionPerformed(ActionEvent paramActionEvent)
  {
    // Acts only when a selection exists and its first name is non-empty.
    if ((owner.parentDialog.selectedCategories != null) && (owner.parentDialog.selectedCategories[0].toString().length() > 0))
    {
      // Id 0 records are refused with a message before any confirmation is asked.
      if (owner.parentDialog.selectedCategories[0].getId() == 0L)
      {
        String[] arrayOfString = new String[1];
        arrayOfString[0] = owner.parentDialog.resources.getString2("categoryFrame.cannotDelete");
        ChequeRecord.showDialog(owner.owner, owner.parentDialog.resources.getString2("categoryFrame.category"), owner.parentDialog.resources.getString2("categoryFrame.category"), arrayOfString);

        return;
      }

      OptionDialog localOptionDialog = new OptionDialog(owner.owner, owner.parentDialog.resources, owner.parentDialog.resources.getString2("categoryFrame.deleteCategoryConfirmation"), owner.parentDialog.resources.getString2("categoryFrame.remove"));

      localOptionDialog.enableDelete();
      // Deletion proceeds only when getChoice returns 0.
      if (localOptionDialog.getChoice() == 0) {
        try {
          Connection localConnection = DatabaseManager.getConnection();
          try {
          Category localCategory = null;

          CategoryDao localCategoryDao = null;
          // All selected records go through one connection with a single commit after the loop.
          for (int i = 0; i < owner.parentDialog.selectedCategories.length; i++)
          {
            localCategory = owner.parentDialog.selectedCategories[i];

            localCategoryDao = new CategoryDao();
            localCategoryDao.delete(localConnection, localCategory);
            Customer.deleteById(localConnection, owner.parentDialog.selectedCategories[i].getId());
          }

          localConnection.commit();
          } finally {
            localConnection.close();
          }
        } catch (SQLException | AppException localSQLException) {
          String[] arrayOfString = new String[1];
          arrayOfString[0] = localSQLException.toString();
          ChequeRecord.showDialog(owner.owner, owner.parentDialog.resources.getString2("categoryFrame.category"), owner.parentDialog.resources.getString2("categoryFrame.category"), arrayOfString);
          return;
        }
        // Only the entry at selectedIndex is removed from the in-memory list.
        owner.categories.remove(owner.selectedIndex);
        // A blank Category keeps the in-memory list non-empty; a successful reload replaces it
        // with the database contents.
        if (owner.categories.size() == 0) owner.categories.add(new Category());
        owner.reload();
      }
    }
  }
}
