/*
 * Escape-key action for the marker-byte variant of the dialog: sets saved false, then disposes the
 * dialog.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class AuditCodeEscapeAction2 extends AbstractAction {
  private AuditCodeDialog2 dialog;
  
  AuditCodeEscapeAction2(AuditCodeDialog2 dialog) {
    this.dialog = dialog;
  }
  
  @Override
  public final void actionPerformed(ActionEvent actionevent) {
    this.dialog.saved = false;
    this.dialog.dispose();
  }
}
