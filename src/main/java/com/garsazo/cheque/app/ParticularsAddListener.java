/*
 * Opens the particulars edit dialog for a new stored item named with the particulars field's
 * current text. A particulars list dialog is built only to be given to the edit dialog. It is not
 * shown here, and no result is read back into the field, which stays as typed.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

import com.garsazo.cheque.report.StoredItem;

final class ParticularsAddListener implements ActionListener {

  private IssueTemplateDialog2 dialog;

  private final JTextField particularsField;

  ParticularsAddListener(IssueTemplateDialog2 dialog,
                         final JTextField particularsField) {
    this.dialog = dialog;

    this.particularsField = particularsField;
  }

  public final void actionPerformed(ActionEvent event) {
    IssueTemplateDialog d = dialog.parent;

    /** @note show the particulars edit dialog */
    ParticularsListDialog listDialog = new ParticularsListDialog(dialog.ownerFrame,
        dialog.bundle, true);
    StoredItem particulars = new StoredItem();
    particulars.setName(particularsField.
                                 getText());
    ParticularsEditDialog editDialog = new ParticularsEditDialog(
        listDialog, dialog.ownerFrame, dialog.bundle, particulars);
    editDialog.showDialog();
  }
}
