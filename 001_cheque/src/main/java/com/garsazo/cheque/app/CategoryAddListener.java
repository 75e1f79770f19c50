/*
 * Handles the Add action on the category list panel. It opens an empty category editor and, if the
 * user confirms, splits the text into one or more names. Each name not already in the panel's
 * categories list is inserted, and all inserts share one connection and one commit. The panel's
 * list is appended to as rows are inserted, so it stays in step with the database during the
 * batch. The list is reloaded afterwards whether or not the database work succeeded, and an SQL
 * error is shown in a message box.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.swing.JOptionPane;

import com.garsazo.cheque.model.CategoryDao;
import com.garsazo.cheque.model.Category;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.InputException;

/**
 * listener for Add button actions.
 * 
 */
final class CategoryAddListener implements ActionListener {

    /** category list panel. */
    private CategoryListPanel panel;

    /**
     * creates an instance.
     * 
     * @param p
     *            category list panel
     */
    CategoryAddListener(final CategoryListPanel p) {
        panel = p;
    }

    // {@inheritDoc}
    @Override
    public final void actionPerformed(final ActionEvent e) {
        // Unlike the edit listener, no existing name is passed to the dialog, so it opens for a
        // new entry.
        CategoryEditDialog addCategoryDialog = new CategoryEditDialog(
                panel.dialog, panel.frame, panel.dialog.resources);
        addCategoryDialog.showEditor();

        // Cancelling skips both the database work and the reload.
        if (addCategoryDialog.isConfirmed()) {
            Connection connection = null;
            try {
                connection = ConnectionManager.getConnection();
                // allow multiple category names
                ArrayList<String> nameList = new ArrayList<String>();
                String paras = addCategoryDialog.getText();
                // Text with a newline gives one name per non-blank line, kept as typed without
                // trimming. For example "Food\n\nRent" gives the names "Food" and "Rent".
                if (paras.indexOf("\n") >= 0) {
                    String[] paraArray = paras.split("\n");
                    for (int i = 0; i < paraArray.length; i++) {
                        if (paraArray[i].trim().length() > 0) {
                            nameList.add(paraArray[i]);
                        }
                    }
                } else {
                    // Without a newline, the whole text is trimmed and taken as a single name.
                    nameList.add(paras.trim());
                }
                // check for unique category names
                for (String categoryName : nameList) {
                    // The check is an exact, case-sensitive match against the panel's list, so
                    // "rent" does not clash with "Rent". A clashing name is skipped without a
                    // message.
                    boolean nameIsUnique = true;
                    if (panel.categories != null) {
                        for (Category category : panel.categories) {
                            // check for unique category
                            Category existingCategory = category;
                            if (existingCategory.getName().equals(categoryName)) {
                                nameIsUnique = false;
                            }
                        }
                    }
                    // insert new category
                    if (nameIsUnique) {
                        Category newCategory = new Category();
                        newCategory.setName(categoryName);
                        // The new ID is looked up on the same connection as the insert, so both
                        // fall under the one commit below.
                        newCategory.setId((SequenceGenerator.lookupId(
                                connection, "CATEGORY")));

                        CategoryDao categoryDao = new CategoryDao();
                        categoryDao.insert(connection, newCategory);
                        // Appending here means a name repeated later in the same batch is found by
                        // the check above and is not inserted twice.
                        panel.categories.add(newCategory);

                    }
                }
                // A single commit covers every insert in the batch.
                connection.commit();
            } catch (SQLException ex) {
                // SQL failures are shown to the user. An InputException from getting the
                // connection is ignored, and no insert is attempted in that case.
                JOptionPane.showMessageDialog(null, ex.getMessage(), null,
                        JOptionPane.ERROR_MESSAGE);
            } catch (InputException ex) {
            } finally {
                // The connection is closed on every path. An error while closing is ignored.
                if (connection != null) {
                    try {
                        connection.close();
                    } catch (SQLException closeEx) {
                    }
                }
            }
            // refresh category list
            panel.reloadCategories();
        }
    }

}
