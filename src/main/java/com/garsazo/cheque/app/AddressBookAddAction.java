/*
 * Opens the particulars edit dialog for a new item named from the particulars field, with a
 * freshly built particulars list dialog as its parent; only the edit dialog is shown.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.garsazo.cheque.report.StoredItem;

final class AddressBookAddAction
implements ActionListener {
  private ChequeEditor owner;

  AddressBookAddAction(ChequeEditor owner) {
    this.owner = owner;
  }

  public final void actionPerformed(ActionEvent event) {
    ParticularsListDialog dialog = new ParticularsListDialog(owner,
        owner.messages);
    StoredItem particulars = new StoredItem();
    particulars.setName(owner.particularsField.getText());
    ParticularsEditDialog editor = new ParticularsEditDialog(dialog,
        owner, owner.messages, particulars);
    editor.showDialog();
  }
}
