package com.garsazo.cheque.app;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Keeps the dialog's account number equal to the untrimmed field text by copying it after
 * every insert, removal or attribute change.
 */
final class DescriptionSyncListener
implements DocumentListener {
  private AccountDialog model;
  private final JTextField textField;
  
  DescriptionSyncListener(AccountDialog model, JTextField textField) {
    this.model = model;
    this.textField = textField;
  }

  public final void insertUpdate(DocumentEvent event) {
    pushDescription();
  }

  public final void removeUpdate(DocumentEvent event) {
    pushDescription();
  }

  public final void changedUpdate(DocumentEvent event) {
    pushDescription();
  }

  private void pushDescription() {
    this.model.account.setAccountNumber(this.textField.getText());
  }
}
