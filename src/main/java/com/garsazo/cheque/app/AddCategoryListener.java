/*
 * Creates categories from the text typed into a new-mode CategoryEditDialog and refreshes the
 * owning CategoryListPanel. A confirmed entry is split into names, and each name is checked
 * case-insensitively against the panel's categories list. Each unique name is saved and committed
 * on its own connection and appended to that list. The panel reloads after every confirmed entry,
 * even when nothing was saved.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;

import com.garsazo.cheque.report.Category;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.DatabaseManager;

/**
 * CategoryListPanel adds an instance of this as an ActionListener for New button
 * <p>
 * on the toolbar of the main category list dialog window
 */
final class AddCategoryListener implements ActionListener
{
    private CategoryListPanel owner;

    AddCategoryListener(CategoryListPanel panel)
    {
        owner = panel;
    }

    /**
     * Launches the category edit dialog in new mode when the new button is clicked
     * <p>
     * on the category list dialog window
     */
    public final void actionPerformed(ActionEvent event)
    {
        // With no name argument the dialog opens in new mode with a text area, and showDialog
        // returns only once the modal dialog is disposed.
        CategoryEditDialog dialog = new CategoryEditDialog(owner.parentDialog, owner.owner, owner.parentDialog.resources);
        dialog.showDialog();
        if (dialog.isConfirmed()) {
            try {

                ArrayList names = new ArrayList();

                String text = dialog.getCategoryName();
                int i;
                // The name comes back trimmed, so "Rent\n" arrives as "Rent" and takes the
                // single-name branch. "Food\n\nRent" yields "Food" and "Rent", and the blank line
                // is skipped.
                if (text.indexOf("\n") >= 0) {
                    String[] lines = text.split("\n");
                    for (i = 0; i < lines.length; i++) {
                        if (lines[i].trim().length() <= 0) continue;
                        names.add(lines[i]);
                    }
                } else {
                    names.add(text.trim());
                }
                Iterator iter = names.iterator();
                while (iter.hasNext()) {
                    String name = (String) iter.next();

                    // i now flags uniqueness: 1 means no match and 0 means a case-insensitive
                    // duplicate, so "food" is skipped when "Food" exists.
                    i = 1;
                    if (owner.categories != null) {
                        Iterator existingIter = owner.categories.iterator();
                        while (existingIter.hasNext()) {
                            Category existing = (Category) existingIter.next();
                            if (existing.getName().equalsIgnoreCase(name)) {
                                i = 0;
                            }
                        }
                    }
                    if (i != 0) {
                        Connection con = DatabaseManager.getConnection();

                        Category category = new Category();
                        category.setName(name);
                        category.setId(PdfUtils.loadRecordId(con, "CATEGORY"));

                        category.save(con);
                        // Appending here means a repeated line later in the same entry is also
                        // skipped.
                        owner.categories.add(category);
                        con.commit();
                        con.close();
                    }
                }
            }
            catch (SQLException e) {
            }
            catch (AppException e) {
            }
            owner.reload();
        }
    }
}
