package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Moves the parent frame to the custom setting and fills the four time boxes and the checkbox from
 * its stored start time, end time and checked flag.
 */
final class ResetFormListener implements ActionListener {

  private MonthlyStatementInit f;

  ResetFormListener(MonthlyStatementInit f) {
    this.f = f;
  }

  @Override public final void actionPerformed(ActionEvent event) {
    // switch to the custom setting: preset combos off, custom fields on
    f.frame.parentFrame.setMode("CUSTOM");
    f.frame.parentFrame.setPresetEnabled(false);
    f.frame.parentFrame.setCustomEnabled(true);

    // The two preset combos are switched off, and the four time boxes plus the checkbox are
    // switched on.
    f.frame.payeeField.setEnabled(false);
    f.frame.placeOfIssueField.setEnabled(false);
    f.frame.bearerBox.setEnabled(true);
    f.frame.payeeOnlyBox.setEnabled(true);
    f.frame.ownRemarksBox.setEnabled(true);
    f.frame.chequeStatusBox.setEnabled(true);
    f.frame.chequeCopyBox.setEnabled(true);

    f.frame.bearerBox.setSelectedItem("" + f.frame.parentFrame.getStartHour());

    // Minutes below 10 get a leading zero, e.g. 5 becomes "05", so the string matches the box's
    // two-digit items; hours are never padded.
    if (f.frame.parentFrame.getStartMinute() < 10) {
      f.frame.payeeOnlyBox.setSelectedItem("0" + f.frame.parentFrame.getStartMinute());
    }
    else {
      f.frame.payeeOnlyBox.setSelectedItem("" + f.frame.parentFrame.getStartMinute());
    }

    f.frame.ownRemarksBox.setSelectedItem("" + f.frame.parentFrame.getEndHour());

    if (f.frame.parentFrame.getEndMinute() < 10) {
      f.frame.chequeStatusBox.setSelectedItem("0" + f.frame.parentFrame.getEndMinute());
    }
    else {
      f.frame.chequeStatusBox.setSelectedItem("" + f.frame.parentFrame.getEndMinute());
    }

    f.frame.chequeCopyBox.setSelected(f.frame.parentFrame.isCustomChecked());
  }
}
