/*
 * Closes the template editing dialog without saving and marks it not confirmed, so isConfirmed
 * reports false to the caller.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelButtonListener implements ActionListener {

  private IssueTemplateDialog2 dialog;

  CancelButtonListener(IssueTemplateDialog2 dialog) {
    this.dialog = dialog;
  }

  public final void actionPerformed(ActionEvent e) {
    dialog.dispose();
    dialog.confirmed = false;
  }
}
