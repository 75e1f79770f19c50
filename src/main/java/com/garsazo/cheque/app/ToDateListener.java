package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.GregorianCalendar;

import com.garsazo.cheque.ui.DateChooserDialog;
import com.garsazo.cheque.io.StringUtils;

/**
 * Picks the end date; only result 1 from the picker changes anything.
 */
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

    // A zero end date means unset, so the picker opens on today.
    if (this.panel.reportFrame.report.getEndDate().getTime() == 0L)
    {
      gcal = new GregorianCalendar();
    }
    else
    {
      cal = Calendar.getInstance();
      cal.setTimeInMillis(this.panel.reportFrame.report.getEndDate().getTime());

      // Only year, month and day are carried over, so the picker starts at midnight.
      gcal = new GregorianCalendar(cal.get(1), cal.get(2), cal.get(5));
    }

    DateChooserDialog dialog = new DateChooserDialog(this.panel.reportFrame, gcal);

    int result = dialog.showDialog();

    if (result == 1)
    {
      GregorianCalendar date = dialog.getSelectedDate();

      if (date != null)
      {
        // The end is set to 23:59:59.999 so the whole chosen day is included.
        date.set(11, 23);
        date.set(12, 59);
        date.set(13, 59);
        date.set(14, 999);

        this.panel.reportFrame.endYearField.setText(date.get(1)+"");
        this.panel.reportFrame.endMonthField.setText(StringUtils.formatMonth(date.get(2))+"");
        this.panel.reportFrame.endDayField.setText(StringUtils.formatDay(date.get(5))+"");
        this.panel.reportFrame.report.setEndDate(new Timestamp(date.getTimeInMillis()));
      }
      else
      {
        // A null selection clears the end: the fields are emptied and 0 is stored, the unset value
        // save() checks.
        this.panel.reportFrame.endYearField.setText("");
        this.panel.reportFrame.endMonthField.setText("");
        this.panel.reportFrame.endDayField.setText("");
        this.panel.reportFrame.report.setEndDate(new Timestamp(0L));
      }

      // Any picked or cleared date switches the range to custom.
      this.panel.reportFrame.customRadio.setSelected(true);
      this.panel.reportFrame.report.setDateRange("CUSTOM");
    }
  }
}
