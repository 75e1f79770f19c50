/*
 * Runs the dialog's save, which shows its own messages, and then sets the dialog's saved flag.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveButtonListener implements ActionListener {

  private IssueTemplateDialog2 dialog;

  SaveButtonListener(IssueTemplateDialog2 dialog) {
    this.dialog = dialog;
  }

  public final void actionPerformed(ActionEvent e) {
    dialog.save();
    dialog.saved = true;
  }
}
