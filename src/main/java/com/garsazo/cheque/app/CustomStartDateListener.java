/*
 * Lets the user pick the start of a custom report range in a date chooser, then copies the choice
 * into the frame's start-date text fields and its model. The dialog opens on the stored start day,
 * or on the current date and time when the stored start is the zero timestamp. Nothing changes
 * unless showDialog returns 1. A picked day is stored at midnight, while clearing the choice
 * blanks the fields and stores the zero timestamp. In both cases the custom-dates radio is
 * selected and the range becomes CUSTOM.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.GregorianCalendar;

import com.garsazo.cheque.ui.ChequeUtils;
import com.garsazo.cheque.ui.DateChooserDialog;

final class CustomStartDateListener implements ActionListener
{
   private ChequeRegisterLoader owner;

   CustomStartDateListener(ChequeRegisterLoader owner) 
   {
      this.owner = owner;
   }

   public final void actionPerformed(ActionEvent event) 
   {
      GregorianCalendar currentDate = null;

      // A zero timestamp marks an unset start date, which is why the chooser then starts from now.
      if (owner.frame.model.getStartDate().getTime() == 0)
         currentDate = new GregorianCalendar();
      else
      {
         /*
          * Trim off the time.
          */

         Calendar startCal = Calendar.getInstance();

         startCal.setTimeInMillis(owner.frame.model.getStartDate().getTime());

         currentDate = new GregorianCalendar(startCal.get(Calendar.YEAR), startCal.get(Calendar.MONTH), startCal.get(Calendar.DAY_OF_MONTH));
      }

      DateChooserDialog dialog = new DateChooserDialog(owner.frame, currentDate);

      int option = dialog.showDialog(); 

      if (option == 1)
      {
         currentDate = dialog.getSelectedDate();

         if (currentDate != null)
         {
            // Zeroing the clock makes the start the first millisecond of the chosen day, so every
            // time on that day falls at or after it.
            currentDate.set(Calendar.HOUR_OF_DAY, 0);  
            currentDate.set(Calendar.MINUTE, 0);  
            currentDate.set(Calendar.SECOND, 0);  
            currentDate.set(Calendar.MILLISECOND, 0); 

            owner.frame.startYearField.setText("" + currentDate.get(Calendar.YEAR));  
            owner.frame.startMonthField.setText("" + ChequeUtils.toOneBasedMonth(currentDate.get(Calendar.MONTH)));
            owner.frame.startDayField.setText("" + ChequeUtils.toTwoDigits(currentDate.get(Calendar.DAY_OF_MONTH)));

            owner.frame.model.setStartDate(new Timestamp(currentDate.getTimeInMillis()));
         }
         else
         {
            owner.frame.startYearField.setText("");  
            owner.frame.startMonthField.setText(""); 
            owner.frame.startDayField.setText("");
 
            owner.frame.model.setStartDate(new Timestamp(0)); 
         } 

         owner.frame.customDatesRadio.setSelected(true);
         owner.frame.model.setDateRange("CUSTOM");
      }
   }
}
