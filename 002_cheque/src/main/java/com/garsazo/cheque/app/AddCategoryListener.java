package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;

import com.garsazo.cheque.io.ChequeException;
import com.garsazo.cheque.io.ConnectionFactory;
import com.garsazo.cheque.report.Category;

final class AddCategoryListener implements ActionListener {

    private CategoryListPanel categoryPanel;

    AddCategoryListener(CategoryListPanel categoryPanel) {
        this.categoryPanel = categoryPanel;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        // No text is passed, so the editor opens in add mode and accepts one name per line.
        CategoryEditDialog categoryDialog = new CategoryEditDialog(categoryPanel.parentDialog,
            categoryPanel.owner,
            categoryPanel.parentDialog.translator);
        
        categoryDialog.showEntryEditor();
        
        if (categoryDialog.isConfirmed()) {
            try {
                ArrayList list = new ArrayList();
                String category = categoryDialog.getCategoryText();
                // Blank lines are dropped, but kept lines are not trimmed, unlike the single-name
                // case. "Rent\n\n Food" gives "Rent" and " Food".
                if(category.indexOf("\n") >= 0) {
                  String[] splitText = category.split("\n");
                  for(int idx = 0; idx < splitText.length; idx++) {
                    if(splitText[idx].trim().length() > 0) {
                      list.add(splitText[idx]);
                    }
                  }
                } else {
                  list.add(category.trim());
                }

                Iterator it = list.iterator();
                while(it.hasNext()) {
                  category = (String)it.next();
                  boolean isValid = true;
                  // The check ignores case. Each saved category is appended to categories below,
                  // so a repeat within the same batch is also skipped, without any message.
                  if(categoryPanel.categories != null) {
                    Iterator cats = categoryPanel.categories.iterator();
                    while(cats.hasNext()) {
                      Category currCat = (Category)cats.next();
                      if(currCat.getName().equalsIgnoreCase(category)) {
                        isValid = false;
                      }
                    }
                  }

                  if (isValid) {
                    // Each name uses its own connection and is committed on its own, taking its id
                    // from the CATEGORY sequence.
                    Connection connection = ConnectionFactory.getConnection();
                    Category newCategory = new Category();

                    newCategory.setName(category);
                    newCategory.setId(ChequeColors.nextSequence(connection, "CATEGORY"));
                    newCategory.save(connection);
  
                    categoryPanel.categories.add(newCategory);
  
                    connection.commit();
                    connection.close();
                  }
                }
            } catch (SQLException sql) {
            } catch (ChequeException ci) {
            }
            
            // Errors are ignored. Names committed before a failure remain, and the reload then
            // shows the database state.
            categoryPanel.reloadCategories();
        }
    }
}
