package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;

import com.garsazo.cheque.dao.CategoryDao;
import com.garsazo.cheque.report.Category;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.ChequeRecord;
import com.garsazo.cheque.ui.DatabaseManager;

/**
 * CategoryListPanel adds an instance of this as an ActionListener for Edit button
 * <p>
 * on the toolbar of the main category list dialog window
 */
final class EditCategoryListener implements ActionListener {
  private CategoryListPanel owner;

  EditCategoryListener(CategoryListPanel paramCategoryListPanel)
  {
    owner = paramCategoryListPanel;
  }

  /**
   * Loads the currently selected Category in the category edit dialog in edit mode
   *
   * @param paramActionEvent instance of Action fired on the toolbar of the main category list dialog window
   */
  public final void actionPerformed(ActionEvent paramActionEvent)
  {
    // Does nothing when there is no selection or the selected name is empty.
    if ((owner.parentDialog.selectedCategories == null) || (owner.parentDialog.selectedCategories[0] == null) || (owner.parentDialog.selectedCategories[0].toString().length() <= 0))
    {
      return;
    }

    // Id 0 records cannot be edited; the message reuses the delete-refusal text.
    if (owner.parentDialog.selectedCategories[0].getId() == 0L)
    {
      String[] arrayOfString = new String[1];
      arrayOfString[0] = owner.parentDialog.resources.getString2("categoryFrame.cannotDelete");
      ChequeRecord.showDialog(owner.owner, owner.parentDialog.resources.getString2("categoryFrame.category"), owner.parentDialog.resources.getString2("categoryFrame.category"), arrayOfString);

      return;
    }

    // Passing the current name makes showDialog use the single-line edit field.
    CategoryEditDialog localCategoryEditDialog = new CategoryEditDialog(owner.parentDialog, owner.owner, owner.parentDialog.resources, owner.parentDialog.selectedCategories[0].toString());

    localCategoryEditDialog.showDialog();
    if (localCategoryEditDialog.isConfirmed()) {
      Connection localConnection = null;
      String oldName = owner.parentDialog.selectedCategories[0].getName();
      try {
        localConnection = DatabaseManager.getConnection();

        int i = 1;
        if (owner.categories != null) {
          Iterator localIterator = owner.categories.iterator();
          while (localIterator.hasNext()) {
            Category localCategory2 = (Category)localIterator.next();
            // The record's own id is excluded, so a change of case only, such as "food" to "Food",
            // is allowed; a match on another id rejects the rename.
            if ((localCategory2.getName().equalsIgnoreCase(localCategoryEditDialog.getCategoryName())) && (localCategory2.getId() != owner.parentDialog.selectedCategories[0].getId())) {
              i = 0;
            }
          }
        }
        if (i != 0) {
          owner.parentDialog.selectedCategories[0].setName(localCategoryEditDialog.getCategoryName());
          Category localCategory1 = owner.parentDialog.selectedCategories[0];

          CategoryDao localCategoryDao = new CategoryDao();
          localCategoryDao.update(localConnection, localCategory1);
        } else {
          String[] arrayOfString = new String[1];
          arrayOfString[0] = owner.parentDialog.resources.getString2("ccFrame.duplicateRecord2");
          ChequeRecord.showDialog(owner.owner, owner.parentDialog.resources.getString2("categoryFrame.category"), owner.parentDialog.resources.getString2("categoryFrame.category"), arrayOfString);
        }

        // Commits on both paths; after a rejected rename nothing was updated.
        localConnection.commit();
      } catch (SQLException localSQLException) {
        owner.parentDialog.selectedCategories[0].setName(oldName);
        localSQLException.printStackTrace();
      } catch (AppException localAppException) {
        owner.parentDialog.selectedCategories[0].setName(oldName);
        localAppException.printStackTrace();
      } finally {
        try { if (localConnection != null) localConnection.close(); } catch (SQLException e) { }
      }owner.categories.set(owner.selectedIndex, owner.parentDialog.selectedCategories[0]);
      // reload re-reads categories from the database, so the list shows what was stored.
      owner.reload();
    }
  }
}
