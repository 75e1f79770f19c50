/*
 * Confirm button for the audit code chooser: with no codes chosen it does nothing and the dialog
 * stays open; otherwise it sets loadRequested and disposes the dialog.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ConfirmSaveListener implements ActionListener {
  private AuditCodeChooser dialog;
  
  ConfirmSaveListener(AuditCodeChooser dialog) {
    this.dialog = dialog;
  }
  
  @Override
  public final void actionPerformed(ActionEvent event) {
    if (this.dialog.codes == null)
      return; 
    this.dialog.loadRequested = true;
    this.dialog.dispose();
  }
}
