package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class SecondComboListener implements ItemListener {

  private MonthlyStatementInit f;

  SecondComboListener(MonthlyStatementInit f) {
    this.f = f;
  }

  /**
   * Same as the first combo: stores the chosen number, forces custom mode, and parseInt throws on
   * a null or non-numeric item.
   */
  @Override public final void itemStateChanged(ItemEvent event) {
    f.frame.reportData2.setMonth(
        Integer.parseInt((String) f.frame.dayCombo.getSelectedItem()));
    f.frame.reportData2.setDateRange("CUSTOM");
    f.frame.dailyRadio.setSelected(true);
  }
}
