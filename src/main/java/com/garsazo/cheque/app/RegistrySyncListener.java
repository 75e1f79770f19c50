/*
 * Keeps the account dialog's bank equal to the given text field's untrimmed text by copying it
 * after every insert, removal or attribute change.
 */
package com.garsazo.cheque.app;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class RegistrySyncListener
implements DocumentListener {
  private AccountDialog model;
  private final JTextField textField;
  
  RegistrySyncListener(AccountDialog model, JTextField textField) {
    this.model = model;
    this.textField = textField;
  }

  public final void insertUpdate(DocumentEvent event) {
    pushRegistry();
  }

  public final void removeUpdate(DocumentEvent event) {
    pushRegistry();
  }

  public final void changedUpdate(DocumentEvent event) {
    pushRegistry();
  }

  private void pushRegistry() {
    // Empty text is copied as it is, so clearing the field clears the bank value as well.
    this.model.account.setBank(this.textField.getText());
  }
}
