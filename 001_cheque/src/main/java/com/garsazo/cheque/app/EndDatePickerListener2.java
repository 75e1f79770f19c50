/*
 * Sets the end of the custom search range by opening a date chooser seeded with the current date.
 * When the chooser returns 1, it writes the chosen day into the frame's three end fields and into
 * endDate, which the search listener later copies into the custom range option.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Timestamp;
import java.util.GregorianCalendar;

import com.garsazo.cheque.ui.DateChooserDialog;
import com.garsazo.cheque.ui.TextUtils;

final class EndDatePickerListener2
  implements ActionListener
{
  private AdvancedSearchFrame frame;
  
  EndDatePickerListener2(AdvancedSearchFrame f)
  {
    frame = f;
  }
  
  public final void actionPerformed(ActionEvent e)
  {
    GregorianCalendar calendar = new GregorianCalendar();
    
    DateChooserDialog d = new DateChooserDialog(frame, calendar);
    
    int r = d.display();
    
    // Any other result leaves the fields and endDate unchanged.
    if (r == 1)
    {
      calendar = d.getSelectedDate();
      if (calendar != null)
      {
        // end of the chosen day
        calendar.set(11, 23);
        calendar.set(12, 59);
        calendar.set(13, 59);
        calendar.set(14, 999);
        // Calendar fields 1, 2 and 5 are YEAR, zero-based MONTH and DAY_OF_MONTH; the month is
        // formatted by toTwoDigitMonth and the day is padded.
        frame.endYearField.setText(calendar.get(1) + "");
        frame.endMonthField.setText(TextUtils.toTwoDigitMonth(calendar.get(2)) + "");
        frame.endDayField.setText(TextUtils.padTwoDigits(calendar.get(5)) + "");
        // With the time set to 23:59:59.999, a cheque at 18:00 on the chosen day still falls
        // before endDate, so the end day is included.
        frame.endDate = new Timestamp(calendar.getTimeInMillis());
      }
      else
      {
        // A confirmed empty choice clears the fields and sets endDate to null, and the search
        // passes that null on for the custom range.
        frame.endYearField.setText("");
        frame.endMonthField.setText("");
        frame.endDayField.setText("");
        frame.endDate = null;
      }
    }
  }
}
