/*
 * Sets the start of the custom search range by opening a date chooser seeded with the current
 * date. When the chooser returns 1, it writes the chosen day into the frame's three start fields
 * and into startDate, which the search listener later copies into the custom range option.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Timestamp;
import java.util.GregorianCalendar;

import com.garsazo.cheque.ui.DateChooserDialog;
import com.garsazo.cheque.ui.TextUtils;

final class StartDatePickerListener2
  implements ActionListener
{
  private AdvancedSearchFrame frame;
  
  StartDatePickerListener2(AdvancedSearchFrame f)
  {
    frame = f;
  }
  
  public final void actionPerformed(ActionEvent e)
  {
    GregorianCalendar calendar = new GregorianCalendar();
    
    DateChooserDialog d = new DateChooserDialog(frame, calendar);
    
    int r = d.display();
    
    // Any other result leaves the fields and startDate unchanged.
    if (r == 1)
    {
      calendar = d.getSelectedDate();
      if (calendar != null)
      {
        // start of the chosen day
        calendar.set(11, 0);
        calendar.set(12, 0);
        calendar.set(13, 0);
        calendar.set(14, 0);
        // Calendar fields 1, 2 and 5 are YEAR, zero-based MONTH and DAY_OF_MONTH; the month is
        // formatted by toTwoDigitMonth and the day is padded.
        frame.startYearField.setText(calendar.get(1) + "");
        frame.startMonthField.setText(TextUtils.toTwoDigitMonth(calendar.get(2)) + "");
        frame.startDayField.setText(TextUtils.padTwoDigits(calendar.get(5)) + "");
        // With the time set to 00:00:00.000, a cheque at any hour of the chosen day is at or after
        // startDate, so the start day is included.
        frame.startDate = new Timestamp(calendar.getTimeInMillis());
      }
      else
      {
        // A confirmed empty choice clears the fields and sets startDate to null.
        frame.startYearField.setText("");
        frame.startMonthField.setText("");
        frame.startDayField.setText("");
        frame.startDate = null;
      }
    }
  }
}
