package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Closes the audit code dialog without requesting a load, unlike ConfirmSaveListener.
 */
final class CloseDialogListener2 implements ActionListener {
  private AuditCodeDialog dialog;
  
  CloseDialogListener2(AuditCodeDialog dialog) {
    this.dialog = dialog;
  }
  
  @Override
  public final void actionPerformed(ActionEvent actionevent) {
    this.dialog.dispose();
  }
}
