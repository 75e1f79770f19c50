/*
 * Opens a date chooser seeded from the report's current start date and applies the choice as the
 * new start. A picked day becomes midnight and fills the start fields, while a null selection
 * clears them and stores a zero timestamp. Any applied choice switches the range to custom.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.GregorianCalendar;

import com.garsazo.cheque.ui.DateChooserDialog;
import com.garsazo.cheque.io.StringUtils;

final class FromDateListener
  implements ActionListener
{
  private PayeeReportBuilder panel;

  FromDateListener(PayeeReportBuilder panel)
  {
    this.panel = panel;
  }

  @Override
  public final void actionPerformed(ActionEvent e)
  {
    Calendar cal;
    GregorianCalendar gcal;

    // A zero start date means unset, so the chooser opens on the current date.
    if (this.panel.reportFrame.report.getStartDate().getTime() == 0L)
    {
      gcal = new GregorianCalendar();
    }
    else
    {
      cal = Calendar.getInstance();
      cal.setTimeInMillis(this.panel.reportFrame.report.getStartDate().getTime());

      // The seed is rebuilt from year, month and day only, dropping the stored time of day.
      gcal = new GregorianCalendar(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
    }

    DateChooserDialog dialog = new DateChooserDialog(this.panel.reportFrame, gcal);

    int result = dialog.showDialog();

    // Only result 1 applies a change; any other result leaves the fields and the report as they
    // were.
    if (result == 1)
    {
      GregorianCalendar date = dialog.getSelectedDate();

      if (date != null)
      {
        // Midnight makes the start inclusive of the whole chosen day.
        date.set(Calendar.HOUR_OF_DAY, 0);
        date.set(Calendar.MINUTE, 0);
        date.set(Calendar.SECOND, 0);
        date.set(Calendar.MILLISECOND, 0);

        this.panel.reportFrame.startYearField.setText(date.get(Calendar.YEAR)+"");
        this.panel.reportFrame.startMonthField.setText(StringUtils.formatMonth(date.get(Calendar.MONTH))+"");
        this.panel.reportFrame.startDayField.setText(StringUtils.formatDay(date.get(Calendar.DAY_OF_MONTH))+"");
        this.panel.reportFrame.report.setStartDate(new Timestamp(date.getTimeInMillis()));
      }
      else
      {
        this.panel.reportFrame.startYearField.setText("");
        this.panel.reportFrame.startMonthField.setText("");
        this.panel.reportFrame.startDayField.setText("");
        // Timestamp 0 is the unset marker that the seeding above and the date-order check in save
        // both skip.
        this.panel.reportFrame.report.setStartDate(new Timestamp(0L));
      }

      // A hand-picked date overrides any preset, so the custom radio is selected and the range is
      // recorded as CUSTOM.
      this.panel.reportFrame.customRadio.setSelected(true);
      this.panel.reportFrame.report.setDateRange("CUSTOM");
    }
  }
}
