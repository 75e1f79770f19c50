/*
 * Renames the selected category through a CategoryEditDialog opened in edit mode with the current
 * name. After a confirmed edit, the new name must not match, ignoring case, any cached category
 * with a different id. A unique name is set on the selected object and written with
 * CategoryDao.update, while a clash shows the duplicate message. Either way the object is put back
 * into the panel's list at selectedIndex and the panel reloads.
 */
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

  EditCategoryListener(CategoryListPanel panel)
  {
    owner = panel;
  }

  /**
   * Loads the currently selected Category in the category edit dialog in edit mode
   *
   * @param event instance of Action fired on the toolbar of the main category list dialog window
   */
  public final void actionPerformed(ActionEvent event)
  {
    if ((owner.parentDialog.selectedCategories == null) || (owner.parentDialog.selectedCategories[0] == null) || (owner.parentDialog.selectedCategories[0].toString().length() <= 0))
    {
      return;
    }

    // Records with id 0 cannot be edited, and the message shown reuses the cannot-delete text.
    if (owner.parentDialog.selectedCategories[0].getId() == 0L)
    {
      String[] message = new String[1];
      message[0] = owner.parentDialog.resources.getString2("categoryFrame.cannotDelete");
      ChequeRecord.showDialog(owner.owner, owner.parentDialog.resources.getString2("categoryFrame.category"), owner.parentDialog.resources.getString2("categoryFrame.category"), message);

      return;
    }

    CategoryEditDialog editDialog = new CategoryEditDialog(owner.parentDialog, owner.owner, owner.parentDialog.resources, owner.parentDialog.selectedCategories[0].toString());

    editDialog.showDialog();
    if (editDialog.isConfirmed()) {
      Connection connection = null;
      // Kept so the in-memory name can be restored if the database step fails.
      String oldName = owner.parentDialog.selectedCategories[0].getName();
      try {
        connection = DatabaseManager.getConnection();

        int unique = 1;
        if (owner.categories != null) {
          Iterator iterator = owner.categories.iterator();
          while (iterator.hasNext()) {
            Category other = (Category)iterator.next();
            // Example: with Food (id 3) and Rent (id 5), renaming Rent to "food" clears unique.
            // Renaming Food to "FOOD" passes because the only match has the same id.
            if ((other.getName().equalsIgnoreCase(editDialog.getCategoryName())) && (other.getId() != owner.parentDialog.selectedCategories[0].getId())) {
              unique = 0;
            }
          }
        }
        if (unique != 0) {
          owner.parentDialog.selectedCategories[0].setName(editDialog.getCategoryName());
          Category category = owner.parentDialog.selectedCategories[0];

          CategoryDao dao = new CategoryDao();
          dao.update(connection, category);
        } else {
          String[] message = new String[1];
          message[0] = owner.parentDialog.resources.getString2("ccFrame.duplicateRecord2");
          ChequeRecord.showDialog(owner.owner, owner.parentDialog.resources.getString2("categoryFrame.category"), owner.parentDialog.resources.getString2("categoryFrame.category"), message);
        }

        connection.commit();
      } catch (SQLException sqlException) {
        // Only the object's name is restored, since the commit was not reached.
        owner.parentDialog.selectedCategories[0].setName(oldName);
        sqlException.printStackTrace();
      } catch (AppException appException) {
        owner.parentDialog.selectedCategories[0].setName(oldName);
        appException.printStackTrace();
      } finally {
        try { if (connection != null) connection.close(); } catch (SQLException e) { }
      }owner.categories.set(owner.selectedIndex, owner.parentDialog.selectedCategories[0]);
      owner.reload();
    }
  }
}
