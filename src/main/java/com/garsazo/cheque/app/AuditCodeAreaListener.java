/*
 * Keeps the dialog's audit code name in step with a multi-line text area. Every insert, remove or
 * attribute change copies the whole area text into auditCode's name, so the record holds the
 * latest text without waiting for a save.
 */
package com.garsazo.cheque.app;

import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class AuditCodeAreaListener implements DocumentListener {
  private AuditCodeDialog dialog;
  
  private final JTextArea area;
  
  AuditCodeAreaListener(AuditCodeDialog dialog, JTextArea area) {
    this.dialog = dialog;
    this.area = area;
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
    this.dialog.auditCode.setName(this.area.getText());
  }
}
