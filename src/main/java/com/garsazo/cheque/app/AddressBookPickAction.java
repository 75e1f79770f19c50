/*
 * Shows a particulars list dialog and, when isCancelled reports true afterwards, copies the
 * selected item's name into the particulars field; otherwise the field is left as it was.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AddressBookPickAction
implements ActionListener {
  private ChequeEditor owner;

  AddressBookPickAction(ChequeEditor owner) {
    this.owner = owner;
  }

  public final void actionPerformed(ActionEvent event) {
    ParticularsListDialog dialog = new ParticularsListDialog(owner,
        owner.messages, true);
    dialog.showDialog();
    if (dialog.isCancelled()) {
      this.owner.particularsField.setText(
        dialog.getSelected().getName());
    }
  }
}
