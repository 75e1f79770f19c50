package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AddressBookPickAction
implements ActionListener {
  private ChequeFrame owner;

  AddressBookPickAction(ChequeFrame owner) {
    this.owner = owner;
  }

  public final void actionPerformed(ActionEvent event) {
    ParticularsListDialog dialog = new ParticularsListDialog(owner,
        owner.bundle, true);
    dialog.initialize();
    // Only a confirmed pick replaces the notes field; otherwise the notes text stays as it was.
    if (dialog.isConfirmed()) {
      this.owner.notesField.setText(
        dialog.getSelectedItem().getName());
    }
  }
}
