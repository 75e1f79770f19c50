/*
 * When the statement year box changes, copies the chosen year into the report settings, switches
 * the date range to CUSTOM and selects the custom radio button to match.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class FirstComboListener implements ItemListener {

  private MonthlyStatementInit statementInit;

  FirstComboListener(MonthlyStatementInit statementInit) {
    this.statementInit = statementInit;
  }

  @Override public final void itemStateChanged(ItemEvent event) {
    statementInit.frame.reportData2.setYear(
        Integer.parseInt((String) statementInit.frame.statementYearCombo.getSelectedItem()));
    statementInit.frame.reportData2.setDateRange("CUSTOM");
    statementInit.frame.customRadio.setSelected(true);
  }
}
