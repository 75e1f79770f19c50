/*
 * Keeps the template's audit code in step with a text field: each insert, removal or attribute
 * change in the field's document copies the field's whole current text into the template held by
 * the editing dialog.
 */
package com.garsazo.cheque.app;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class AuditCodeFieldListener implements DocumentListener {

  private IssueTemplateDialog2 dialog;

  private final JTextField auditCodeField;

  AuditCodeFieldListener(IssueTemplateDialog2 dialog,
                         final JTextField auditCodeField) {
    this.dialog = dialog;

    this.auditCodeField = auditCodeField;
  }

  public final void insertUpdate(DocumentEvent e) {
    updateAuditCode();
  }

  public final void removeUpdate(DocumentEvent e) {
    updateAuditCode();
  }

  public final void changedUpdate(DocumentEvent e) {
    updateAuditCode();
  }

  /**
   * The template is read through the dialog at each event, so the text goes into whatever template
   * the dialog holds at that moment.
   */
  private void updateAuditCode() {
    dialog.template.setAuditCode(auditCodeField
                             .getText());
  }
}
