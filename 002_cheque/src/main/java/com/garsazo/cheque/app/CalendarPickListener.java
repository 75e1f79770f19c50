/*
 * Opens a date chooser seeded from the template's expiry and writes the picked date back to the
 * year, month and day fields and to the template. A chooser result of 1 with a date sets all four.
 * A result of 1 with no date clears the fields and stores a zero timestamp. Any other result
 * changes nothing.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.JFrame;

import com.garsazo.cheque.ui.DateChooserDialog;

final class CalendarPickListener implements ActionListener {

  private IssueTemplateDialog2 dialog;

  CalendarPickListener(IssueTemplateDialog2 dialog) {
    this.dialog = dialog;
  }

  public final void actionPerformed(ActionEvent e) {
    DateChooserDialog picker;
    GregorianCalendar calendar = null;
    // an expiry within the first day after the epoch means no date is set, so start at today
    if (dialog.template.getExpiry().getTime() <
        86400000) {
      calendar = new GregorianCalendar();
    }
    else {
      // The calendar is rebuilt from year, month and day only, so the chooser opens on the expiry
      // date at midnight with its time of day dropped.
      Calendar date = Calendar.getInstance();
      date.setTimeInMillis(dialog.template.getExpiry().getTime());
      calendar = new GregorianCalendar(date.get(
          Calendar.YEAR), date.get(Calendar.MONTH),
                                       date.get(Calendar.DATE));
    }
    picker = new DateChooserDialog(new JFrame(), calendar);
    int result = picker.showPicker();
    if (result == 1) {
      calendar = picker.getSelectedDate();
      if (calendar != null) {
        dialog.yearField.
            setText("" + calendar.get(Calendar.YEAR));
        dialog.monthField.
            setText("" + com.garsazo.cheque.util.DateUtil.
                    formatMonth(calendar.get(Calendar.MONTH)));
        dialog.dayField.
            setText("" + com.garsazo.cheque.util.DateUtil.
                    formatDay(calendar.get(Calendar.DAY_OF_MONTH)));
        dialog.template.setExpiry(new
                                    java.sql.Timestamp(calendar.getTimeInMillis()));
      }
      else {
        dialog.yearField.setText("");
        dialog.monthField.setText("");
        dialog.dayField.setText("");
        // A zero timestamp falls below the one-day threshold tested above, so the next pick starts
        // from today again.
        dialog.template.setExpiry(new Timestamp(
            0));
      }
    }
  }
}
