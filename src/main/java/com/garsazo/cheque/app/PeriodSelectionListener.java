/*
 * Turns the dialog's selected radio button into a report period. For each dated choice it takes
 * the current time and builds a start at 00:00:00.000 and an end at 23:59:59.999. It writes both
 * dates into the dialog's year, month and day text fields, stores them as Timestamps on
 * panel.report, and then sets the period name. The CUSTOM branch only changes the period name and
 * leaves the dates and fields as they were. Calendar.getInstance uses the default time zone and
 * locale, so the bounds follow the machine's clock.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.ui.ChequeUtils;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Timestamp;
import java.util.Calendar;

final class PeriodSelectionListener implements ActionListener
{
   /**
    * Dialog whose radio buttons are read and whose date fields and report are written on every
    * event.
    */
   private ReportDialog panel;

   PeriodSelectionListener(ReportDialog panel){
      this.panel = panel;
   }

   @Override
   public final void actionPerformed(ActionEvent e){
      // Branches are checked in order and only the first selected one runs; with none selected the
      // event changes nothing.
      if(panel.allChequesRadio.isSelected()){
         panel.report.setPeriod("CUSTOM");
      } else if(panel.clearedRadio.isSelected()){
         Calendar sCal = Calendar.getInstance();
         sCal.set(Calendar.HOUR_OF_DAY,0);
         sCal.set(Calendar.MINUTE,0);
         sCal.set(Calendar.SECOND,0);
         sCal.set(Calendar.MILLISECOND,0);
         // Start of the current month at midnight; the time fields are cleared so the bound takes
         // in the whole first day.
         sCal.set(Calendar.DAY_OF_MONTH,1);

         panel.startYear.setText(sCal.get(Calendar.YEAR)+"");
         // Calendar.MONTH counts from zero, and the value goes through ChequeUtils.toOneBasedMonth
         // before it is shown.
         panel.startMonth.setText(ChequeUtils.toOneBasedMonth(sCal.get(Calendar.MONTH))+"");
         panel.startDay.setText(ChequeUtils.toTwoDigits(sCal.get(Calendar.DAY_OF_MONTH))+"");

         // The report receives the same instant that the fields display.
         panel.report.setStartDate(new Timestamp(sCal.getTimeInMillis()));

         sCal=Calendar.getInstance();
         sCal.set(Calendar.HOUR_OF_DAY,23);
         sCal.set(Calendar.MINUTE,59);
         sCal.set(Calendar.SECOND,59);
         sCal.set(Calendar.MILLISECOND,999);
         // Day 1 is set before the month is added so the add never clamps. From 31 January, adding
         // a month first would give the end of February, and the step back would land a day early.
         // From day 1, 1 March minus one day gives the last day of February, whatever its length.
         sCal.set(Calendar.DAY_OF_MONTH,1);
         sCal.add(Calendar.MONTH,1);
         sCal.add(Calendar.DATE,-1);

         panel.endYear.setText(sCal.get(Calendar.YEAR)+"");
         panel.endMonth.setText((ChequeUtils.toOneBasedMonth(sCal.get(Calendar.MONTH)))+"");
         panel.endDay.setText(ChequeUtils.toTwoDigits(sCal.get(Calendar.DAY_OF_MONTH))+"");

         panel.report.setEndDate(new Timestamp(sCal.getTimeInMillis()));

         panel.report.setPeriod("CURRENT");
      } else if(panel.voidedRadio.isSelected()){
         Calendar sCal = Calendar.getInstance();
         sCal.set(Calendar.HOUR_OF_DAY,0);
         sCal.set(Calendar.MINUTE,0);
         sCal.set(Calendar.SECOND,0);
         sCal.set(Calendar.MILLISECOND,0);
         sCal.set(Calendar.DAY_OF_MONTH,1);
         // Moves back to the first of the previous month; in March this gives 1 February.
         sCal.add(Calendar.MONTH, -1);

         panel.startYear.setText(sCal.get(Calendar.YEAR)+"");
         panel.startMonth.setText(ChequeUtils.toOneBasedMonth(sCal.get(Calendar.MONTH))+"");
         panel.startDay.setText(ChequeUtils.toTwoDigits(sCal.get(Calendar.DAY_OF_MONTH))+"");

         panel.report.setStartDate(new Timestamp(sCal.getTimeInMillis()));

         sCal=Calendar.getInstance();
         sCal.set(Calendar.HOUR_OF_DAY,23);
         sCal.set(Calendar.MINUTE,59);
         sCal.set(Calendar.SECOND,59);
         sCal.set(Calendar.MILLISECOND,999);
         sCal.set(Calendar.DAY_OF_MONTH,1);
         // The day before the first of this month is the last day of the previous month, so the
         // range covers that whole month.
         sCal.add(Calendar.DATE,-1);

         panel.endYear.setText(sCal.get(Calendar.YEAR)+"");
         panel.endMonth.setText(ChequeUtils.toOneBasedMonth(sCal.get(Calendar.MONTH))+"");
         panel.endDay.setText(ChequeUtils.toTwoDigits(sCal.get(Calendar.DAY_OF_MONTH))+"");

         panel.report.setEndDate(new Timestamp(sCal.getTimeInMillis()));

         panel.report.setPeriod("PREVIOUS");
      } else if(panel.outstandingRadio.isSelected()){
         // Same day at both ends, from midnight through 23:59:59.999 today.
         Calendar sCal = Calendar.getInstance();
         sCal.set(Calendar.HOUR_OF_DAY,0);
         sCal.set(Calendar.MINUTE,0);
         sCal.set(Calendar.SECOND,0);
         sCal.set(Calendar.MILLISECOND,0);

         panel.startYear.setText(sCal.get(Calendar.YEAR)+"");
         panel.startMonth.setText(ChequeUtils.toOneBasedMonth(sCal.get(Calendar.MONTH))+"");
         panel.startDay.setText(ChequeUtils.toTwoDigits(sCal.get(Calendar.DAY_OF_MONTH))+"");

         panel.report.setStartDate(new Timestamp(sCal.getTimeInMillis()));

         sCal=Calendar.getInstance();
         sCal.set(Calendar.HOUR_OF_DAY,23);
         sCal.set(Calendar.MINUTE,59);
         sCal.set(Calendar.SECOND,59);
         sCal.set(Calendar.MILLISECOND,999);

         panel.endYear.setText(sCal.get(Calendar.YEAR)+"");
         panel.endMonth.setText(ChequeUtils.toOneBasedMonth(sCal.get(Calendar.MONTH))+"");
         panel.endDay.setText(ChequeUtils.toTwoDigits(sCal.get(Calendar.DAY_OF_MONTH))+"");

         panel.report.setEndDate(new Timestamp(sCal.getTimeInMillis()));

         panel.report.setPeriod("TODAY");
      } else if(panel.dateRangeRadio.isSelected()){
         Calendar sCal = Calendar.getInstance();
         sCal.set(Calendar.HOUR_OF_DAY,0);
         sCal.set(Calendar.MINUTE,0);
         sCal.set(Calendar.SECOND,0);
         sCal.set(Calendar.MILLISECOND,0);
         // Subtracting a day rolls across month and year bounds, so on 1 March the start is the
         // last day of February.
         sCal.add(Calendar.DAY_OF_MONTH, -1);

         panel.startYear.setText(sCal.get(Calendar.YEAR)+"");
         panel.startMonth.setText(ChequeUtils.toOneBasedMonth(sCal.get(Calendar.MONTH))+"");
         panel.startDay.setText(ChequeUtils.toTwoDigits(sCal.get(Calendar.DAY_OF_MONTH))+"");

         panel.report.setStartDate(new Timestamp(sCal.getTimeInMillis()));

         sCal=Calendar.getInstance();
         sCal.set(Calendar.HOUR_OF_DAY,23);
         sCal.set(Calendar.MINUTE,59);
         sCal.set(Calendar.SECOND,59);
         sCal.set(Calendar.MILLISECOND,999);
         // The end repeats the same step back so both bounds fall on the same day.
         sCal.add(Calendar.DAY_OF_MONTH,-1);

         panel.endYear.setText(sCal.get(Calendar.YEAR)+"");
         panel.endMonth.setText(ChequeUtils.toOneBasedMonth(sCal.get(Calendar.MONTH))+"");
         panel.endDay.setText(ChequeUtils.toTwoDigits(sCal.get(Calendar.DAY_OF_MONTH))+"");

         panel.report.setEndDate(new Timestamp(sCal.getTimeInMillis()));

         panel.report.setPeriod("YESTERDAY");
      }
   }
}
