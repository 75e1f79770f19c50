/*
 * Moves the cheque's page offset five steps earlier, never below zero, stores it on the cheque,
 * then calls renderBack to redraw the back view.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PageBackAction
implements ActionListener {
  private ChequeEditor owner;

  PageBackAction(ChequeEditor owner) {
    this.owner = owner;
  }

  public final void actionPerformed(ActionEvent event) {
    // Steps back by 5 and clamps at 0: start 12 gives 7, start 3 gives 0.
    int backIndex = owner.cheque.getPageOffset() - 5;
    if (backIndex < 0) {
      backIndex = 0;
    }
    owner.cheque.setPageOffset(backIndex);
    owner.renderBack();
  }
}
