/*
 * Handles the Edit action for the first selected category. It opens the category editor with the
 * current name and rejects a name that another category already uses. Otherwise it renames the
 * shared Category object and updates it in the database. The same object is then written back into
 * the panel's list at selectedIndex, and the list is reloaded. The ID 0 empty category cannot be
 * edited. Because the Category object is shared with the panel's list, a failed SQL or input step
 * restores its old name before the list is refreshed.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

import com.garsazo.cheque.model.CategoryDao;
import com.garsazo.cheque.model.Category;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.InputException;

/**
 * listener for Edit button actions.
 * 
 */
final class CategoryEditListener implements ActionListener {

    /** category list panel. */
    private CategoryListPanel panel;

    /**
     * creates an instance.
     * 
     * @param p
     *            category list panel
     */
    CategoryEditListener(final CategoryListPanel p) {
        panel = p;
    }

    // {@inheritDoc}
    @Override
    public final void actionPerformed(final ActionEvent e) {
        // Both the array and its first element are checked, so an empty or unfilled selection does
        // nothing.
        if ((panel.dialog.selectedCategories != null) && (panel.dialog.selectedCategories[0] != null)) {
            if (panel.dialog.selectedCategories[0].toString().length() > 0) {
                // ID 0 is the empty placeholder. The message shown reuses the same text key as the
                // delete listener.
                if (panel.dialog.selectedCategories[0].getId() == 0) {
                    // empty category cannot be edited
                    String[] message = { panel.dialog.resources
                            .getText("categoryFrame.cannotDelete") };
                    MessageDialog messageDialog = new MessageDialog(
                            panel.frame, panel.dialog.resources, panel.dialog.resources
                                    .getText("categoryFrame.category"),
                            panel.dialog.resources.getText("categoryFrame.category"),
                            message, null, IconLoader
                                    .loadIcon("images/info32.png"));
                    messageDialog.setVisible(true);
                } else {
                    // The editor is opened with the category's current text as its starting value.
                    CategoryEditDialog editCategoryDialog = new CategoryEditDialog(
                            panel.dialog, panel.frame, panel.dialog.resources,
                            panel.dialog.selectedCategories[0].toString());
                    editCategoryDialog.showEditor();
                    if (editCategoryDialog.isConfirmed()) {
                        Connection connection = null;
                        // The old name is saved before anything changes, so it can be put back if
                        // the database step throws.
                        String oldName = panel.dialog.selectedCategories[0].getName();
                        try {
                            connection = ConnectionManager
                                    .getConnection();
                            // A name counts as a duplicate only when another category with a
                            // different ID already has it. For example, keeping ID 5's name "Rent"
                            // passes, but renaming ID 5 to "Rent" when ID 7 is "Rent" is rejected.
                            boolean nameIsUnique = true;
                            // check for duplicate category name
                            if (panel.categories != null) {
                                for (Category category : panel.categories) {
                                    Category existingCategory = category;
                                    if ((existingCategory.getName()
                                            .equals(editCategoryDialog
                                                    .getText()) && (existingCategory
                                            .getId() != panel.dialog.selectedCategories[0]
                                            .getId()))) {
                                        nameIsUnique = false;

                                    }
                                }
                            }

                            if (nameIsUnique) {
                                // The name is set on the selected object before the update, so the
                                // DAO writes the new name. The panel's list holds this same
                                // object.
                                panel.dialog.selectedCategories[0]
                                        .setName(editCategoryDialog.getText());
                                // update
                                Category category = panel.dialog.selectedCategories[0];
                                CategoryDao dao = new CategoryDao();
                                dao.update(connection, category);
                            } else {
                                // For a duplicate name, only a message is shown. The object keeps
                                // its old name, and the commit below then has no update to apply.
                                String[] message = { panel.dialog.resources
                                        .getText("ccFrame.duplicateRecord2") };
                                MessageDialog messageDialog = new MessageDialog(
                                        panel.frame,
                                        panel.dialog.resources,
                                        panel.dialog.resources
                                                .getText("categoryFrame.category"),
                                        panel.dialog.resources
                                                .getText("categoryFrame.category"),
                                        message, null, IconLoader
                                                .loadIcon("images/info32.png"));
                                messageDialog.setVisible(true);
                            }
                            // The commit runs in both branches. The connection is closed here and
                            // again in finally; closing an already closed JDBC connection does
                            // nothing.
                            connection.commit();
                            connection.close();
                        } catch (SQLException ex) {
                            // The old name is restored on the shared object, so the list does not
                            // show a name that was not saved.
                            panel.dialog.selectedCategories[0].setName(oldName);
                            ex.printStackTrace();
                        } catch (InputException ex) {
                            panel.dialog.selectedCategories[0].setName(oldName);
                            ex.printStackTrace();
                        } finally {
                            // The finally block closes the connection on error paths, where the
                            // close above was never reached.
                            if (connection != null) {
                                try {
                                    connection.close();
                                } catch (SQLException ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                        // refresh category list
                        panel.categories.set(panel.selectedIndex,
                                panel.dialog.selectedCategories[0]);

                        // Just before this call, the list entry at selectedIndex was replaced with
                        // the selected object, which now holds either the new name or the restored
                        // old one.
                        panel.reloadCategories();
                    }
                }
            }
        }
    }
}
