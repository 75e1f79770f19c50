package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class ToggleCheckListener implements ItemListener {

  private MonthlyStatementInit f;

  ToggleCheckListener(MonthlyStatementInit f) {
    this.f = f;
  }

  @Override public final void itemStateChanged(ItemEvent event) {
    // Copies the checkbox state to the parent frame on every item change, both select and
    // deselect.
    f.frame.reportData2.setConsolidate(f.frame.showAllCheckBox.isSelected());
  }
}
