/*
 * When the statement month box changes, parses the chosen item into the report month, switches the
 * date range to CUSTOM and selects the custom radio button.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class SecondComboListener implements ItemListener {

  private MonthlyStatementInit init;

  SecondComboListener(MonthlyStatementInit init) {
    this.init = init;
  }

  @Override public final void itemStateChanged(ItemEvent event) {
    init.frame.reportData2.setMonth(
        Integer.parseInt((String) init.frame.statementMonthCombo.getSelectedItem()));
    init.frame.reportData2.setDateRange("CUSTOM");
    init.frame.customRadio.setSelected(true);
  }
}
