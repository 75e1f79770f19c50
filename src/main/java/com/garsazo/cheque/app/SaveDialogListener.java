/*
 * Accepts the template list dialog. When its template list exists, it stores the dialog's size,
 * marks it confirmed and closes it; with no list it does nothing and the dialog stays open.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveDialogListener implements ActionListener {

  private IssueTemplateDialog dialog;

  SaveDialogListener(IssueTemplateDialog dialog) {
    this.dialog = dialog;
  }

  public final void actionPerformed(ActionEvent e) {
    if (dialog.templates == null) {
      return;
    }
    dialog.saveSize();
    dialog.confirmed = true;
    dialog.dispose();
  }
}
