/*
 * When the never option is selected, clears the expiry: the template's expiry flag is turned off,
 * the date fields are emptied, the expiry becomes a zero timestamp and the date picking button is
 * disabled.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Timestamp;

final class NeverExpiryListener implements ActionListener {

  private IssueTemplateDialog2 dialog;

  NeverExpiryListener(IssueTemplateDialog2 dialog) {
    this.dialog = dialog;
  }

  public final void actionPerformed(ActionEvent e) {
    if (dialog.neverRadio.isSelected()) {
      dialog.template.setHasExpiry(false);
      dialog.yearField.setText("");
      dialog.monthField.setText("");
      dialog.dayField.setText("");
      // A zero timestamp is below the calendar listener's one-day threshold, so a later pick
      // starts from today.
      dialog.template.setExpiry(new
                                  Timestamp(0));
      dialog.pickDateButton.setEnabled(false);
    }
  }
}
