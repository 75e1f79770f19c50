/*
 * Handles the Delete action on the category list panel. After the user confirms, it deletes every
 * selected category and clears that category from customer records, all on one connection with one
 * commit. It then removes a row from the panel's in-memory list and reloads it. A category with ID
 * 0 is the empty placeholder and cannot be deleted; only the first selection is tested for this.
 * If the list ends up empty, a fresh empty Category is put back, so the placeholder is present
 * again. A database or input failure returns early and leaves the list as it was.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;

import com.garsazo.cheque.model.CategoryDao;
import com.garsazo.cheque.model.CustomerDao;
import com.garsazo.cheque.model.Category;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.InputException;

/**
 * listener for Delete button actions.
 * 
 */
final class CategoryDeleteListener implements ActionListener {

    /** category list panel. */
    private CategoryListPanel panel;

    /**
     * creates an instance.
     * 
     * @param p
     *            category list panel
     */
    CategoryDeleteListener(final CategoryListPanel p) {
        panel = p;
    }

    // {@inheritDoc}
    @Override
    public final void actionPerformed(final ActionEvent e) {
        // selectedCategories is filled by CategorySelectionListener each time the list selection
        // changes.
        if (panel.dialog.selectedCategories != null) {
            // A first selection whose text is empty is ignored, and nothing happens.
            if (panel.dialog.selectedCategories[0].toString().length() > 0) {
                // ID 0 marks the empty category, so an info message is shown instead of deleting.
                if (panel.dialog.selectedCategories[0].getId() == 0) {
                    // delete empty category disallowed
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
                    ConfirmDialog confirmDialog = new ConfirmDialog(
                            panel.frame,
                            panel.dialog.resources,
                            panel.dialog.resources
                                    .getText("categoryFrame.deleteCategoryConfirmation"),
                            panel.dialog.resources.getText("categoryFrame.confirmation"));
                    // Only choice 0 from the confirm dialog leads to deletion; any other choice
                    // leaves everything unchanged.
                    int choice = confirmDialog.showAndGetChoice();
                    if (choice == 0) {
                        try {
                            // delete
                            Connection connection = ConnectionManager
                                    .getConnection();
                            try {
                            // For each selected category, the category row is deleted and then
                            // customer records pointing at its ID are cleared. Both happen on the
                            // same connection, so a failure before the commit leaves neither
                            // change committed.
                            for (int i = 0; i < panel.dialog.selectedCategories.length; i++) {
                                Category category = panel.dialog.selectedCategories[i];
                                CategoryDao dao = new CategoryDao();
                                dao.delete(connection, category);
                                // clear category IDs
                                long categoryId = panel.dialog.selectedCategories[i].getId();
                                CustomerDao customerDao = new CustomerDao();
                                customerDao.clearCategory(connection,
                                        categoryId);
                            }
                            // The commit happens before the finally block closes the connection,
                            // which also closes it when a delete throws.
                            connection.commit();
                            } finally {
                                connection.close();
                            }
                        } catch (SQLException ex) {
                            // On a database or input error the method returns, so the in-memory
                            // list is not changed and not reloaded.
                            return;
                        } catch (InputException ex) {
                            return;
                        }
                        // refresh category list
                        panel.categories.remove(panel.selectedIndex);
                        // Removing the last category would leave an empty list, so an empty
                        // Category is added back as the placeholder.
                        if (panel.categories.size() == 0) {
                            // ensure empty category is inserted
                            panel.categories.add(new Category());
                        }
                        // The list is rebuilt from panel.categories after the removal above, which
                        // drops only the row at selectedIndex.
                        panel.reloadCategories();
                    }
                }
            }
        }
    }

}
