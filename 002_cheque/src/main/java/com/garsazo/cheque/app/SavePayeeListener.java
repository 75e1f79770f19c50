/*
 * Opens the payee edit dialog pre-filled with the parent's payee field text as the new payee's
 * name. A selection dialog in "iss" mode is created only to be passed to the edit dialog and is
 * not shown here.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.garsazo.cheque.model.Payee;

final class SavePayeeListener implements ActionListener {

  private IssueTemplateDialog2 dialog;

  SavePayeeListener(IssueTemplateDialog2 dialog) {
    this.dialog = dialog;
  }

  public final void actionPerformed(ActionEvent e) {
    ChequeSelectionDialog selector = new ChequeSelectionDialog(
        dialog.parent, dialog.owner, dialog.bundle, true,
        "iss");
    Payee payee = new Payee();
    payee.setName(dialog.parent.inputField.getText());
    PayeeDialog pd = new PayeeDialog(selector, dialog.parent,
        dialog.owner, dialog.bundle, payee);
    pd.buildContent();
  }
}
