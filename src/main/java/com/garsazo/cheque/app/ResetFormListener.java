package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Switches the monthly statement to a range of months and fills the four range boxes and the
 * consolidate checkbox from its stored start year and month, end year and month and consolidate flag.
 */
final class ResetFormListener implements ActionListener {

  private MonthlyStatementInit f;

  ResetFormListener(MonthlyStatementInit f) {
    this.f = f;
  }

  @Override public final void actionPerformed(ActionEvent event) {
    // switch to the custom setting: preset combos off, custom fields on
    f.frame.reportData2.setDateRange("CUSTOM");
    f.frame.reportData2.setYearFlag(false);
    f.frame.reportData2.setRangeFlag(true);

    // The single-month combos are switched off, and the four range boxes plus the checkbox are
    // switched on.
    f.frame.monthCombo.setEnabled(false);
    f.frame.dayCombo.setEnabled(false);
    f.frame.startMonthCombo.setEnabled(true);
    f.frame.startDayCombo.setEnabled(true);
    f.frame.endMonthCombo.setEnabled(true);
    f.frame.endDayCombo.setEnabled(true);
    f.frame.showAllCheckBox.setEnabled(true);

    f.frame.startMonthCombo.setSelectedItem("" + f.frame.reportData2.getRangeYear1());

    // Months below 10 get a leading zero, e.g. 5 becomes "05", so the string matches the box's
    // two-digit items; years are never padded.
    if (f.frame.reportData2.getRangeMonth1() < 10) {
      f.frame.startDayCombo.setSelectedItem("0" + f.frame.reportData2.getRangeMonth1());
    }
    else {
      f.frame.startDayCombo.setSelectedItem("" + f.frame.reportData2.getRangeMonth1());
    }

    f.frame.endMonthCombo.setSelectedItem("" + f.frame.reportData2.getRangeYear2());

    if (f.frame.reportData2.getRangeMonth2() < 10) {
      f.frame.endDayCombo.setSelectedItem("0" + f.frame.reportData2.getRangeMonth2());
    }
    else {
      f.frame.endDayCombo.setSelectedItem("" + f.frame.reportData2.getRangeMonth2());
    }

    f.frame.showAllCheckBox.setSelected(f.frame.reportData2.isConsolidate());
  }
}
