/*
 * Copies the text of the parent dialog's shared payee input into the edited template on every
 * document change. It reaches the field through dialog.parent at each event instead of holding its
 * own reference.
 */
package com.garsazo.cheque.app;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class PayeeFieldListener implements DocumentListener {

  private IssueTemplateDialog2 dialog;

  PayeeFieldListener(IssueTemplateDialog2 dialog) {
    this.dialog = dialog;
  }

  public final void insertUpdate(DocumentEvent e) {
    updatePayee();
  }

  public final void removeUpdate(DocumentEvent e) {
    updatePayee();
  }

  public final void changedUpdate(DocumentEvent e) {
    updatePayee();
  }

  private void updatePayee() {
    dialog.template.setPayee(dialog.parent.inputField.
                              getText());
  }
}
