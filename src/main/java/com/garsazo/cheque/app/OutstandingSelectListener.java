/*
 * Sets the cheque's status to OUTSTANDING whenever the outstanding button is selected; a
 * deselection leaves the status as it was.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class OutstandingSelectListener
implements ItemListener {
  private ChequeEditor owner;

  OutstandingSelectListener(ChequeEditor owner) {
    this.owner = owner;
  }

  public final void itemStateChanged(ItemEvent event) {
    if (this.owner.outstandingButton.isSelected()) {
      this.owner.cheque.setStatus("OUTSTANDING");
    }
  }
}
