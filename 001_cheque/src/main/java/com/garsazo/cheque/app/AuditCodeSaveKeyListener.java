/*
 * Save-button listener for the marker-byte variant of the dialog: runs saveAuditCode on the
 * dialog, then sets its saved flag true.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AuditCodeSaveKeyListener implements ActionListener {
  private AuditCodeDialog2 dialog;
  
  AuditCodeSaveKeyListener(AuditCodeDialog2 dialog) {
    this.dialog = dialog;
  }
  
  @Override
  public final void actionPerformed(ActionEvent actionevent) {
    AuditCodeDialog2.saveAuditCode(this.dialog);
    this.dialog.saved = true;
  }
}
