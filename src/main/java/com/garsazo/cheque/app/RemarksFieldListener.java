/*
 * Mirrors the remarks field into the template on each insert, removal or attribute change, so the
 * template holds the remarks as typed, including empty text.
 */
package com.garsazo.cheque.app;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class RemarksFieldListener implements DocumentListener {

  private IssueTemplateDialog2 dialog;

  private final JTextField remarksField;

  RemarksFieldListener(IssueTemplateDialog2 dialog,
                       final JTextField remarksField) {
    this.dialog = dialog;

    this.remarksField = remarksField;
  }

  public final void insertUpdate(DocumentEvent e) {
    updateRemarks();
  }

  public final void removeUpdate(DocumentEvent e) {
    updateRemarks();
  }

  public final void changedUpdate(DocumentEvent e) {
    updateRemarks();
  }

  private void updateRemarks() {
    dialog.template.setRemarks(remarksField.getText());
  }
}
