/*
 * Opens a ChequeSelectionDialog in "iss" mode with the parent template list dialog and this
 * dialog's owner. It reads nothing back from that dialog.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LoadPayeeListener implements ActionListener {

  private IssueTemplateDialog2 dialog;

  LoadPayeeListener(IssueTemplateDialog2 dialog) {
    this.dialog = dialog;
  }

  public final void actionPerformed(ActionEvent e) {
    ChequeSelectionDialog csd = new ChequeSelectionDialog(
        dialog.parent, dialog.owner, dialog.bundle, true,
        "iss");
    csd.showDialog();
  }
}
