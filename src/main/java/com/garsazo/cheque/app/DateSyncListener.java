/*
 * Copies the backside area's text, untrimmed, into the cheque's back text on every document change
 * and redraws the back preview each time, so it follows typing keystroke by keystroke.
 */
package com.garsazo.cheque.app;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class DateSyncListener
implements DocumentListener {
  private ChequeEditor owner;

  DateSyncListener(ChequeEditor owner) {
    this.owner = owner;
  }

  public final void insertUpdate(DocumentEvent event) {
    pushDate();
  }

  public final void removeUpdate(DocumentEvent event) {
    pushDate();
  }

  public final void changedUpdate(DocumentEvent event) {
    pushDate();
  }

  private void pushDate() {
    this.owner.cheque.setBackText(
      this.owner.backsideArea.getText());
    this.owner.renderBack();
  }
}
