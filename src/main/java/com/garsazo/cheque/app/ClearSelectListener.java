/*
 * Sets the cheque status to "CLEAR" whenever the clear button becomes selected; this listener
 * neither redraws nor saves anything.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class ClearSelectListener
implements ItemListener {
  private ChequeEditor owner;

  ClearSelectListener(ChequeEditor owner) {
    this.owner = owner;
  }

  public final void itemStateChanged(ItemEvent event) {
    // Deselection fires too but changes nothing.
    if (this.owner.clearButton.isSelected()) {
      this.owner.cheque.setStatus("CLEAR");
    }
  }
}
