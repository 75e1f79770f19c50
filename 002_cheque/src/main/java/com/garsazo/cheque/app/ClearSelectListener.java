package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class ClearSelectListener
implements ItemListener {
  private ChequeFrame owner;

  ClearSelectListener(ChequeFrame owner) {
    this.owner = owner;
  }

  public final void itemStateChanged(ItemEvent event) {
    // Deselection fires too but changes nothing.
    if (this.owner.clearRadio.isSelected()) {
      this.owner.cheque.setStatus("CLEAR");
    }
  }
}
