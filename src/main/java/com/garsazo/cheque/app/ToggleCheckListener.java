/*
 * Sets the report's consolidate flag to match the show-all checkbox each time that checkbox's item
 * state changes.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class ToggleCheckListener implements ItemListener {

  private MonthlyStatementInit init;

  ToggleCheckListener(MonthlyStatementInit init) {
    this.init = init;
  }

  @Override public final void itemStateChanged(ItemEvent event) {
    init.frame.reportData2.setConsolidate(init.frame.showAllCheckBox.isSelected());
  }
}
