package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Switches the monthly statement to a range of months and fills the four range boxes and the
 * consolidate checkbox from its stored start year and month, end year and month and consolidate flag.
 */
final class ResetFormListener implements ActionListener {

  private MonthlyStatementInit owner;

  ResetFormListener(MonthlyStatementInit owner) {
    this.owner = owner;
  }

  @Override public final void actionPerformed(ActionEvent event) {
    // switch to the custom setting: preset combos off, custom fields on
    owner.frame.reportData2.setDateRange("CUSTOM");
    owner.frame.reportData2.setYearFlag(false);
    owner.frame.reportData2.setRangeFlag(true);

    // The single-month combos are switched off, and the four range boxes plus the checkbox are
    // switched on.
    owner.frame.statementYearCombo.setEnabled(false);
    owner.frame.statementMonthCombo.setEnabled(false);
    owner.frame.startYearCombo.setEnabled(true);
    owner.frame.startMonthCombo.setEnabled(true);
    owner.frame.endYearCombo.setEnabled(true);
    owner.frame.endMonthCombo.setEnabled(true);
    owner.frame.showAllCheckBox.setEnabled(true);

    owner.frame.startYearCombo.setSelectedItem("" + owner.frame.reportData2.getRangeYear1());

    // Months below 10 get a leading zero, e.g. 5 becomes "05", so the string matches the box's
    // two-digit items; years are never padded.
    if (owner.frame.reportData2.getRangeMonth1() < 10) {
      owner.frame.startMonthCombo.setSelectedItem("0" + owner.frame.reportData2.getRangeMonth1());
    }
    else {
      owner.frame.startMonthCombo.setSelectedItem("" + owner.frame.reportData2.getRangeMonth1());
    }

    owner.frame.endYearCombo.setSelectedItem("" + owner.frame.reportData2.getRangeYear2());

    if (owner.frame.reportData2.getRangeMonth2() < 10) {
      owner.frame.endMonthCombo.setSelectedItem("0" + owner.frame.reportData2.getRangeMonth2());
    }
    else {
      owner.frame.endMonthCombo.setSelectedItem("" + owner.frame.reportData2.getRangeMonth2());
    }

    owner.frame.showAllCheckBox.setSelected(owner.frame.reportData2.isConsolidate());
  }
}
