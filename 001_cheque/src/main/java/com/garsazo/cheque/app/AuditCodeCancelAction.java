/*
 * Escape-key action bound by the dialog's plain constructor: clears the saved flag, then disposes
 * the dialog, ending its modal wait.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class AuditCodeCancelAction extends AbstractAction {
  private AuditCodeDialog2 dialog;
  
  AuditCodeCancelAction(AuditCodeDialog2 dialog) {
    this.dialog = dialog;
  }
  
  @Override
  public final void actionPerformed(ActionEvent actionevent) {
    this.dialog.saved = false;
    this.dialog.dispose();
  }
}
