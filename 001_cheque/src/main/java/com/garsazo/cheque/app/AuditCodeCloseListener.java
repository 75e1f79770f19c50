/*
 * Cancel-button listener for the marker-byte variant of the dialog: disposes it and sets its saved
 * flag false.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AuditCodeCloseListener implements ActionListener {
  private AuditCodeDialog2 dialog;
  
  AuditCodeCloseListener(AuditCodeDialog2 dialog) {
    this.dialog = dialog;
  }
  
  @Override
  public final void actionPerformed(ActionEvent actionevent) {
    this.dialog.dispose();
    this.dialog.saved = false;
  }
}
