/*
 * Cancel-button listener for the dialog's plain constructor: disposes the dialog and sets its
 * saved flag false, so isSaved reports no save.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AuditCodeCancelListener implements ActionListener {
  private AuditCodeDialog2 dialog;
  
  AuditCodeCancelListener(AuditCodeDialog2 dialog) {
    this.dialog = dialog;
  }
  
  @Override
  public final void actionPerformed(ActionEvent actionevent) {
    this.dialog.dispose();
    this.dialog.saved = false;
  }
}
