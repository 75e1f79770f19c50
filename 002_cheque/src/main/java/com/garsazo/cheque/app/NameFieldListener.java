/*
 * Copies the name field's full text into the edited template on every document change, so save's
 * blank-name check sees exactly what is typed.
 */
package com.garsazo.cheque.app;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class NameFieldListener implements DocumentListener {

  private IssueTemplateDialog2 dialog;

  private final JTextField nameField;

  NameFieldListener(IssueTemplateDialog2 dialog,
                    final JTextField nameField) {
    this.dialog = dialog;

    this.nameField = nameField;
  }

  public final void insertUpdate(DocumentEvent e) {
    updateName();
  }

  public final void removeUpdate(DocumentEvent e) {
    updateName();
  }

  public final void changedUpdate(DocumentEvent e) {
    updateName();
  }

  /**
   * update the name of the template undergoing editing.
   */
  private void updateName() {
    dialog.template.setName(nameField.getText());
  }
}
