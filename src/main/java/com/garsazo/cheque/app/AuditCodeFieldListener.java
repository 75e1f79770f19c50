/*
 * Keeps the dialog's audit code name in step with a single-line text field. Every insert, remove
 * or attribute change copies the whole field text into auditCode's name, so the record holds the
 * latest text before any save.
 */
package com.garsazo.cheque.app;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class AuditCodeFieldListener implements DocumentListener {
  private AuditCodeDialog dialog;
  
  private final JTextField field;
  
  AuditCodeFieldListener(AuditCodeDialog dialog, JTextField field) {
    this.dialog = dialog;
    this.field = field;
  }
  
  @Override
  public final void insertUpdate(DocumentEvent event) {
    updateAuditCode();
  }
  
  @Override
  public final void removeUpdate(DocumentEvent event) {
    updateAuditCode();
  }
  
  @Override
  public final void changedUpdate(DocumentEvent event) {
    updateAuditCode();
  }
  
  private void updateAuditCode() {
    this.dialog.auditCode.setName(this.field.getText());
  }
}
