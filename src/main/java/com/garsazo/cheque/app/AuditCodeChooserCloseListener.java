/*
 * Disposes the audit code chooser when its action fires; nothing is saved or changed first.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AuditCodeChooserCloseListener implements ActionListener {
  private AuditCodeChooser dialog;
  
  AuditCodeChooserCloseListener(AuditCodeChooser dialog) {
    this.dialog = dialog;
  }
  
  @Override
  public final void actionPerformed(ActionEvent event) {
    this.dialog.dispose();
  }
}
