package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class FirstComboListener implements ItemListener {

  private MonthlyStatementInit f;

  FirstComboListener(MonthlyStatementInit f) {
    this.f = f;
  }

  /**
   * Any change stores the chosen number and forces custom mode; a null or non-numeric item makes
   * parseInt throw.
   */
  @Override public final void itemStateChanged(ItemEvent event) {
    f.frame.reportData2.setYear(
        Integer.parseInt((String) f.frame.monthCombo.getSelectedItem()));
    f.frame.reportData2.setDateRange("CUSTOM");
    f.frame.dailyRadio.setSelected(true);
  }
}
