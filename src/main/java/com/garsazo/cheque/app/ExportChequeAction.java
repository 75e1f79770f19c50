/*
 * Opens a payee edit dialog for a new customer named from the payee field, parented to a payee
 * list dialog created with the "chq" argument; that list dialog is not itself shown here.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.garsazo.cheque.report.Customer;

final class ExportChequeAction
implements ActionListener {
  private ChequeEditor owner;

  ExportChequeAction(ChequeEditor owner) {
    this.owner = owner;
  }

  public final void actionPerformed(ActionEvent event) {
    PayeeListDialog dialog = new PayeeListDialog(owner,
        owner.messages, true, "chq");
    Customer customer = new Customer();
    customer.setName(owner.payeeField.getText());
    PayeeDialog payeeEditor = new PayeeDialog(dialog, owner,
        owner.messages, customer);
    payeeEditor.buildContent();
  }
}
