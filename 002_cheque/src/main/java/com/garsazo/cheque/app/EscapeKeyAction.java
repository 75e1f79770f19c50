/*
 * Bound to Escape in the editing dialog's root pane; it closes the dialog and marks it not
 * confirmed, the same as the cancel button.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class EscapeKeyAction extends AbstractAction {

  private IssueTemplateDialog2 dialog;

  EscapeKeyAction(IssueTemplateDialog2 dialog) {
    this.dialog = dialog;
  }

  public final void actionPerformed(ActionEvent e) {
    dialog.dispose();
    dialog.confirmed = false;
  }
}
