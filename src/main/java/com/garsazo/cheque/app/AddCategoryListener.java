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

    AddCategoryListener(CategoryListPanel paramCategoryListPanel)
    {
        owner = paramCategoryListPanel;
    }

    /**
     * Launches the category edit dialog in new mode when the new button is clicked
     * <p>
     * on the category list dialog window
     */
    public final void actionPerformed(ActionEvent paramActionEvent)
    {
        // The public constructor passes an empty name, so the dialog opens in multi-line
        // new-record mode.
        CategoryEditDialog localCategoryEditDialog = new CategoryEditDialog(owner.parentDialog, owner.owner, owner.parentDialog.resources);
        localCategoryEditDialog.showDialog();
        if (localCategoryEditDialog.isConfirmed()) {
            try {

                ArrayList localArrayList = new ArrayList();

                String str2 = localCategoryEditDialog.getCategoryName();
                int i;
                // Each non-blank line becomes a name, kept as typed; for example, "Rent\n\nFood"
                // yields "Rent" and "Food". Single-line input is trimmed.
                if (str2.indexOf("\n") >= 0) {
                    String[] arrayOfString = str2.split("\n");
                    for (i = 0; i < arrayOfString.length; i++) {
                        if (arrayOfString[i].trim().length() <= 0) continue;
                        localArrayList.add(arrayOfString[i]);
                    }
                } else {
                    localArrayList.add(str2.trim());
                }
                Iterator localIterator = localArrayList.iterator();
                while (localIterator.hasNext()) {
                    String str1 = (String) localIterator.next();

                    // The match ignores case and checks categories, which grows as names are
                    // saved, so "Food\nfood" saves only "Food".
                    i = 1;
                    if (owner.categories != null) {
                        Iterator localIterator2 = owner.categories.iterator();
                        while (localIterator2.hasNext()) {
                            Category localCategory2 = (Category) localIterator2.next();
                            if (localCategory2.getName().equalsIgnoreCase(str1)) {
                                i = 0;
                            }
                        }
                    }
                    if (i != 0) {
                        // Each name has its own connection and commit, so names saved before an
                        // exception remain; the exception is swallowed and the remaining names are
                        // skipped.
                        Connection localConnection = DatabaseManager.getConnection();

                        Category localCategory1 = new Category();
                        localCategory1.setName(str1);
                        localCategory1.setId(PdfUtils.loadRecordId(localConnection, "CATEGORY"));

                        localCategory1.save(localConnection);
                        owner.categories.add(localCategory1);
                        localConnection.commit();
                        localConnection.close();
                    }
                }
            }
            catch (SQLException localSQLException) {
            }
            catch (AppException localAppException) {
            }
            // Runs whether or not saving succeeded; the list is re-read from the database.
            owner.reload();
        }
    }
}
