/*
 * Creates a new category from inside PayeeEditDialog without opening the full category list. It
 * asks for a name through a CategoryEditDialog and rejects names already in the shared
 * parent.items list. Otherwise it stores the category with a generated id and commits, then
 * appends it to both that list and the combo box and selects it. Database errors are shown to the
 * user with the exception text.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

import com.garsazo.cheque.report.Category;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.ChequeRecord;
import com.garsazo.cheque.ui.DatabaseManager;

final class QuickAddCategoryListener implements ActionListener {

    private PayeeEditDialog dialog;

    private final JComboBox categoryBox;


    QuickAddCategoryListener(PayeeEditDialog dialog, JComboBox categoryBox) {
        this.dialog = dialog;
        this.categoryBox = categoryBox;
    }

    public final void actionPerformed(ActionEvent ae) {
        CategoryListDialog listDialog = new CategoryListDialog(dialog.owner, dialog.messages);
        CategoryEditDialog dialog1 = new CategoryEditDialog(listDialog, dialog.owner, dialog.messages);
        // The outcome is read as soon as showNameField returns; nothing happens unless the user
        // confirmed.
        dialog1.showNameField(true);

        if(dialog1.isConfirmed()) {
            try {
                //check for duplicate names
                boolean ok = true;
                // The comparison ignores case, so Food and food count as the same name; with no
                // loaded list the check is skipped.
                if(dialog.parent.items!=null) {
                    for(Category r: (ArrayList<Category>) dialog.parent.items) {
                        if(r.getName().equalsIgnoreCase(dialog1.getCategoryName())) {
                            ok = false;
                        }
                    }
                }
                if(ok) {
                    Category t = new Category();
                    t.setName(dialog1.getCategoryName());
                    // try-with-resources closes the connection. If getting the id, saving or
                    // committing throws, the list and combo box are left unchanged and showError
                    // reports the exception.
                    try (Connection connection = DatabaseManager.getConnection()) {
                        t.setId(SequenceGenerator.loadRecordId(connection, "CATEGORY"));
                        t.save(connection);
                        connection.commit();
                    }
                    // The combo box holds its own copy of the list, so the new category is added
                    // to both. Selecting it fires an item event, which lets
                    // CategorySelectionListener set the dialog's categoryId.
                    if(dialog.parent.items!=null)
                        dialog.parent.items.add(t);
                    ((DefaultComboBoxModel)categoryBox.getModel()).addElement(t);
                    categoryBox.setSelectedItem(t);
                }
                else {
                    // A duplicate name only produces a message; nothing is stored.
                    String[] msgDetails = { dialog.messages.getString2("ccFrame.duplicateRecord1") };
                    ChequeRecord.showDialog(dialog.owner, dialog.messages.getString2("termFrame.defineTerms"), dialog.messages.getString2("termFrame.defineTerms"), msgDetails);
                }
            }
            catch(SQLException e1) {
                showError(e1);
            }
            catch(AppException e2) {
                showError(e2);
            }
        }
    }

    private void showError(Exception e) {
        String[] msgDetails = { e.toString() };
        ChequeRecord.showDialog(dialog.owner, dialog.messages.getString2("termFrame.defineTerms"), dialog.messages.getString2("termFrame.defineTerms"), msgDetails);
    }
}
