/*
 * Keeps the statement's name in step with the name field as it is edited.
 */
package com.garsazo.cheque.app;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class StatementNameListener implements DocumentListener {

  private FrameInitializer owner;

  StatementNameListener(FrameInitializer frameInitializer) {
    owner = frameInitializer;
  }

  @Override
  public final void insertUpdate(DocumentEvent documentEvent1) {
    // Each of the three document callbacks copies the field's trimmed text into frame.statement,
    // so leading and trailing spaces never reach the stored name.
    owner.frame.statement.setName(owner.frame.nameField.getText().trim());
  }

  @Override
  public final void removeUpdate(DocumentEvent documentEvent) {
    owner.frame.statement.setName(owner.frame.nameField.getText().trim());
  }

  @Override
  public final void changedUpdate(DocumentEvent documentEvent2) {
    // Plain text fields rarely fire attribute changes, but the same copy runs here so every kind
    // of document event ends in the same state.
    owner.frame.statement.setName(owner.frame.nameField.getText().trim());
  }
}
