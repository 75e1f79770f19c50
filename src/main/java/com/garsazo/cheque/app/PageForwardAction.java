/*
 * Moves the cheque's record index back by five, clamped at zero, and then redraws the back
 * preview; from index 3, for example, it lands on 0.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PageForwardAction
implements ActionListener {
  private ChequeEditor owner;

  PageForwardAction(ChequeEditor owner) {
    this.owner = owner;
  }

  public final void actionPerformed(ActionEvent event) {
    int endIndex = owner.cheque.getRecordIndex() - 5;
    if (endIndex < 0) {
      endIndex = 0;
    }
    owner.cheque.setRecordIndex(endIndex);
    owner.renderBack();
  }
}
