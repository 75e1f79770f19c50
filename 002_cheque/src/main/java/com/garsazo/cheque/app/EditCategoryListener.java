/*
 * Handles the edit button of the category list. It checks that a category is selected, refuses the
 * one with id 0, and opens a CategoryEditDialog prefilled with the current name. After a confirmed
 * edit it rejects a name already used by another category, ignoring case; otherwise it renames the
 * selected object and writes it through CategoryDao. It then commits and refreshes the panel from
 * the database.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;

import com.garsazo.cheque.dao.CategoryDao;
import com.garsazo.cheque.io.ChequeException;
import com.garsazo.cheque.io.ConnectionFactory;
import com.garsazo.cheque.io.ImageLoader;
import com.garsazo.cheque.report.Category;

final class EditCategoryListener implements ActionListener {

    private CategoryListPanel categoryPanel;

    EditCategoryListener(CategoryListPanel categoryPanel) {
        this.categoryPanel = categoryPanel;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        // Requires a selection whose first element has non-empty text; otherwise the click does
        // nothing.
        if ((categoryPanel.parentDialog.selectedCategories != null) &&
            (categoryPanel.parentDialog.selectedCategories[0] != null) &&
            (categoryPanel.parentDialog.selectedCategories[0].toString().length() > 0)) {
          
          // The category with id 0 is never edited; a message is shown and nothing changes.
          if (categoryPanel.parentDialog.selectedCategories[0].getId() == 0) {
            String[] msg = {categoryPanel.parentDialog.translator.getString("categoryFrame.cannotDelete")};
            
            MessageDialog errorDialog = new MessageDialog(categoryPanel.owner,
                                                          categoryPanel.parentDialog.translator, 
                                                          categoryPanel.parentDialog.translator.getString("categoryFrame.category"),
                                                          categoryPanel.parentDialog.translator.getString("categoryFrame.category"),
                                                          msg, null, 
                                                          ImageLoader.loadIcon("images/info32.png"));
            errorDialog.setVisible(true);
              
            return;
          }
          
            // The current text is non-empty, so showEntryEditor uses the single-line field and
            // sets the parent's multiLine flag to false.
            CategoryEditDialog categoryDialog = new CategoryEditDialog(categoryPanel.parentDialog,
                categoryPanel.owner,
                categoryPanel.parentDialog.translator,
                categoryPanel.parentDialog.selectedCategories[0].toString());

            // Blocks until the modal editor is disposed.
            categoryDialog.showEntryEditor();
            if (categoryDialog.isConfirmed()) {
                Connection connection = null;
                try {
                  connection = ConnectionFactory.getConnection();
                  boolean isValid = true;
                  // Without a loaded list there is nothing to compare against, so the edit is
                  // accepted.
                  if(categoryPanel.categories != null) {
                    Iterator cats = categoryPanel.categories.iterator();
                    while(cats.hasNext()) {
                      Category currCat = (Category)cats.next();
                      // Case-insensitive name clash with a different id: renaming id 5 to "rent"
                      // fails when id 3 is "Rent", while renaming id 3 to "RENT" passes because
                      // the id matches.
                      if((currCat.getName().equalsIgnoreCase(categoryDialog.getCategoryText())) &&
                          (currCat.getId() != categoryPanel.parentDialog.selectedCategories[0].getId())) {
                        isValid = false;
                      }
                    }
                  }

                  if(isValid) {
                    // The selected object is renamed in memory before the update is written.
                    categoryPanel.parentDialog.selectedCategories[0].setName(categoryDialog.getCategoryText());
                    Category newCategory = categoryPanel.parentDialog.selectedCategories[0];
                    
                    CategoryDao catDao = new CategoryDao();
                    catDao.updateCategory(connection, newCategory);
                  } else {
                    String[] msg = {categoryPanel.parentDialog.translator.getString("ccFrame.duplicateRecord2")};
                    
                    MessageDialog errorDialog = new MessageDialog(categoryPanel.owner,
                                                                  categoryPanel.parentDialog.translator, 
                                                                  categoryPanel.parentDialog.translator.getString("categoryFrame.category"),
                                                                  categoryPanel.parentDialog.translator.getString("categoryFrame.category"),
                                                                  msg, null, 
                                                                  ImageLoader.loadIcon("images/info32.png"));
                    errorDialog.setVisible(true);
                  }

                    // The commit runs on both the valid path and the duplicate path.
                    connection.commit();
                } catch (SQLException sql) {
                  sql.printStackTrace();
                } catch (ChequeException ci) {
                  ci.printStackTrace();
                } finally {
                  if (connection != null) {
                    try {
                      connection.close();
                    } catch (SQLException closeEx) {
                      closeEx.printStackTrace();
                    }
                  }
                }
                // Requires selectedIndex to be a valid position in categories; set throws
                // IndexOutOfBoundsException otherwise.
                categoryPanel.categories.set(categoryPanel.selectedIndex,
                    categoryPanel.parentDialog.selectedCategories[0]);
                // Replaces the list from the database, so the shown names match what was stored.
                categoryPanel.reloadCategories();
            }
        }
    }
}
