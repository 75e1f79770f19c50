/*
 * Opens a date chooser seeded from the report's current end date and applies the choice as the new
 * end. A picked day is set to 23:59:59.999 and fills the end fields, while a null selection clears
 * them and stores a zero timestamp. Any applied choice switches the range to custom.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.GregorianCalendar;

import com.garsazo.cheque.ui.DateChooserDialog;
import com.garsazo.cheque.io.StringUtils;

final class ToDateListener
  implements ActionListener
{
  private PayeeReportBuilder panel;

  ToDateListener(PayeeReportBuilder panel)
  {
    this.panel = panel;
  }

  @Override
  public final void actionPerformed(ActionEvent e)
  {
    Calendar cal;
    GregorianCalendar gcal;

    // A zero end date means unset, so the chooser opens on the current date.
    if (this.panel.reportFrame.report.getEndDate().getTime() == 0L)
    {
      gcal = new GregorianCalendar();
    }
    else
    {
      cal = Calendar.getInstance();
      cal.setTimeInMillis(this.panel.reportFrame.report.getEndDate().getTime());

      // Only year, month and day carry over, so the stored end-of-day time is dropped for seeding.
      gcal = new GregorianCalendar(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
    }

    DateChooserDialog dialog = new DateChooserDialog(this.panel.reportFrame, gcal);

    int result = dialog.showDialog();

    // Only result 1 applies a change; any other result leaves the fields and the report untouched.
    if (result == 1)
    {
      GregorianCalendar date = dialog.getSelectedDate();

      if (date != null)
      {
        // The last millisecond of the day makes the end inclusive of the whole chosen day.
        date.set(Calendar.HOUR_OF_DAY, 23);
        date.set(Calendar.MINUTE, 59);
        date.set(Calendar.SECOND, 59);
        date.set(Calendar.MILLISECOND, 999);

        this.panel.reportFrame.endYearField.setText(date.get(Calendar.YEAR)+"");
        this.panel.reportFrame.endMonthField.setText(StringUtils.formatMonth(date.get(Calendar.MONTH))+"");
        this.panel.reportFrame.endDayField.setText(StringUtils.formatDay(date.get(Calendar.DAY_OF_MONTH))+"");
        this.panel.reportFrame.report.setEndDate(new Timestamp(date.getTimeInMillis()));
      }
      else
      {
        this.panel.reportFrame.endYearField.setText("");
        this.panel.reportFrame.endMonthField.setText("");
        this.panel.reportFrame.endDayField.setText("");
        this.panel.reportFrame.report.setEndDate(new Timestamp(0L));
      }

      // Picking a date by hand overrides any preset range, so custom is selected and recorded.
      this.panel.reportFrame.customRadio.setSelected(true);
      this.panel.reportFrame.report.setDateRange("CUSTOM");
    }
  }
}
