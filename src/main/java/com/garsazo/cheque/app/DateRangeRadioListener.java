/*
 * Fills in the report frame's start and end date fields and model dates for whichever preset range
 * radio is selected, then records the range name. The radios are tested in the order custom,
 * current month, previous month, today, yesterday, and the first selected one wins; if none is
 * selected, nothing changes. The custom case only records CUSTOM and leaves the dates alone. Each
 * preset builds one fresh Calendar for the start at 00:00:00.000 and another for the end at
 * 23:59:59.999. It writes the year, the ChequeUtils-converted month and day into the fields, and
 * stores both Timestamps before the name.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Timestamp;
import java.util.Calendar;

import com.garsazo.cheque.ui.ChequeUtils;

final class DateRangeRadioListener implements ActionListener
{
   private ReportFrame6 owner;

   DateRangeRadioListener(ReportFrame6 owner)
   {
      this.owner = owner;
   }

   public final void actionPerformed(ActionEvent event) 
   {
      if (owner.customRadio.isSelected())
         owner.model.setDateRange("CUSTOM");
      else if (owner.currentRadio.isSelected())
      {
         // The clock fields are zeroed and the day is forced to 1, giving midnight at the start of
         // the current month.
         Calendar calendar = Calendar.getInstance();

         calendar.set(Calendar.HOUR_OF_DAY, 0);  
         calendar.set(Calendar.MINUTE, 0);  
         calendar.set(Calendar.SECOND, 0);  
         calendar.set(Calendar.MILLISECOND, 0); 
         calendar.set(Calendar.DAY_OF_MONTH,1);
         owner.startYearField.setText("" + calendar.get(Calendar.YEAR));
         owner.startMonthField.setText("" + ChequeUtils.toOneBasedMonth(calendar.get(Calendar.MONTH)));
         owner.startDayField.setText("" + ChequeUtils.toTwoDigits(calendar.get(Calendar.DAY_OF_MONTH)));
         owner.model.setStartDate(new Timestamp(calendar.getTimeInMillis()));

         calendar = Calendar.getInstance();

         calendar.set(Calendar.HOUR_OF_DAY, 23);  
         calendar.set(Calendar.MINUTE, 59);  
         calendar.set(Calendar.SECOND, 59);  
         calendar.set(Calendar.MILLISECOND, 999); 
         // The day is set to 1 before the month is added so the add cannot clamp. From day 31,
         // adding a month would land on a shorter month's last day. Day 1 plus one month minus one
         // day always gives this month's last day, for example day 30 in a 30-day month.
         calendar.set(Calendar.DAY_OF_MONTH,1);
         calendar.add(Calendar.MONTH,1);
         calendar.add(Calendar.DATE,-1);
         owner.endYearField.setText("" + calendar.get(Calendar.YEAR));
         owner.endMonthField.setText("" + ChequeUtils.toOneBasedMonth(calendar.get(Calendar.MONTH)));
         owner.endDayField.setText("" + ChequeUtils.toTwoDigits(calendar.get(Calendar.DAY_OF_MONTH)));
         owner.model.setEndDate(new Timestamp(calendar.getTimeInMillis()));

         owner.model.setDateRange("CURRENT");
      }
      else if (owner.previousRadio.isSelected())
      {
         Calendar calendar = Calendar.getInstance();

         calendar.set(Calendar.HOUR_OF_DAY, 0);  
         calendar.set(Calendar.MINUTE, 0);  
         calendar.set(Calendar.SECOND, 0);  
         calendar.set(Calendar.MILLISECOND, 0); 
         calendar.set(Calendar.DAY_OF_MONTH,1);
         // Subtracting a month from day 1 always lands on day 1 of the previous month, and the
         // year rolls back when this runs in the first month.
         calendar.add(Calendar.MONTH,-1);
         owner.startYearField.setText("" + calendar.get(Calendar.YEAR));
         owner.startMonthField.setText("" + ChequeUtils.toOneBasedMonth(calendar.get(Calendar.MONTH)));
         owner.startDayField.setText("" + ChequeUtils.toTwoDigits(calendar.get(Calendar.DAY_OF_MONTH)));
         owner.model.setStartDate(new Timestamp(calendar.getTimeInMillis()));

         calendar = Calendar.getInstance();

         calendar.set(Calendar.HOUR_OF_DAY, 23);  
         calendar.set(Calendar.MINUTE, 59);  
         calendar.set(Calendar.SECOND, 59);  
         calendar.set(Calendar.MILLISECOND, 999);
         calendar.set(Calendar.DAY_OF_MONTH,1);
         // Day 1 of the current month minus one day is the previous month's last day, for example
         // day 31 when that month has 31 days.
         calendar.add(Calendar.DATE,-1);
         owner.endYearField.setText("" + calendar.get(Calendar.YEAR));
         owner.endMonthField.setText("" + ChequeUtils.toOneBasedMonth(calendar.get(Calendar.MONTH)));
         owner.endDayField.setText("" + ChequeUtils.toTwoDigits(calendar.get(Calendar.DAY_OF_MONTH)));
         owner.model.setEndDate(new Timestamp(calendar.getTimeInMillis()));

         owner.model.setDateRange("PREVIOUS");
      }
      else if (owner.todayRadio.isSelected())
      {
         // Today's range runs from midnight of the current day to 23:59:59.999 of the same day.
         Calendar calendar = Calendar.getInstance();

         calendar.set(Calendar.HOUR_OF_DAY, 0);  
         calendar.set(Calendar.MINUTE, 0);  
         calendar.set(Calendar.SECOND, 0);  
         calendar.set(Calendar.MILLISECOND, 0); 
         owner.startYearField.setText("" + calendar.get(Calendar.YEAR));
         owner.startMonthField.setText("" + ChequeUtils.toOneBasedMonth(calendar.get(Calendar.MONTH)));
         owner.startDayField.setText("" + ChequeUtils.toTwoDigits(calendar.get(Calendar.DAY_OF_MONTH)));
         owner.model.setStartDate(new Timestamp(calendar.getTimeInMillis()));

         calendar = Calendar.getInstance();

         calendar.set(Calendar.HOUR_OF_DAY, 23);
         calendar.set(Calendar.MINUTE, 59);  
         calendar.set(Calendar.SECOND, 59);  
         calendar.set(Calendar.MILLISECOND, 999); 
         owner.endYearField.setText("" + calendar.get(Calendar.YEAR));
         owner.endMonthField.setText("" + ChequeUtils.toOneBasedMonth(calendar.get(Calendar.MONTH)));
         owner.endDayField.setText("" + ChequeUtils.toTwoDigits(calendar.get(Calendar.DAY_OF_MONTH)));
         owner.model.setEndDate(new Timestamp(calendar.getTimeInMillis()));

         owner.model.setDateRange("TODAY");
      }
      else if (owner.yesterdayRadio.isSelected())
      {
         Calendar calendar = Calendar.getInstance();

         calendar.set(Calendar.HOUR_OF_DAY, 0);  
         calendar.set(Calendar.MINUTE, 0);  
         calendar.set(Calendar.SECOND, 0);  
         calendar.set(Calendar.MILLISECOND, 0); 
         // Stepping back one day after zeroing the clock gives the start of yesterday. On day 1
         // this rolls into the previous month's last day, and the fields show that month.
         calendar.add(Calendar.DATE, -1);
         owner.startYearField.setText("" + calendar.get(Calendar.YEAR));
         owner.startMonthField.setText("" + ChequeUtils.toOneBasedMonth(calendar.get(Calendar.MONTH)));
         owner.startDayField.setText("" + ChequeUtils.toTwoDigits(calendar.get(Calendar.DAY_OF_MONTH)));
         owner.model.setStartDate(new Timestamp(calendar.getTimeInMillis()));

         calendar = Calendar.getInstance();

         calendar.set(Calendar.HOUR_OF_DAY, 23);
         calendar.set(Calendar.MINUTE, 59);  
         calendar.set(Calendar.SECOND, 59);  
         calendar.set(Calendar.MILLISECOND, 999); 
         // The end steps back the same one day and keeps 23:59:59.999, so start and end fall on
         // the same calendar day.
         calendar.add(Calendar.DATE, -1);
         owner.endYearField.setText("" + calendar.get(Calendar.YEAR));
         owner.endMonthField.setText("" + ChequeUtils.toOneBasedMonth(calendar.get(Calendar.MONTH)));
         owner.endDayField.setText("" + ChequeUtils.toTwoDigits(calendar.get(Calendar.DAY_OF_MONTH)));
         owner.model.setEndDate(new Timestamp(calendar.getTimeInMillis()));

         owner.model.setDateRange("YESTERDAY");
      }
   }
}
