/*
 * Lets the user pick the end of a custom report range in a date chooser, then copies the choice
 * into the frame's end-date text fields and its model. The dialog opens on the stored end day, or
 * on the current date and time when the stored end is the zero timestamp. Nothing changes unless
 * showDialog returns 1. A picked day is stored as its last millisecond, while clearing the choice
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

final class CustomEndDateListener implements ActionListener
{
   private ChequeRegisterLoader owner;

   CustomEndDateListener(ChequeRegisterLoader owner) 
   {
      this.owner = owner;
   }

   public final void actionPerformed(ActionEvent event) 
   {
      GregorianCalendar currentDate = null;

      // A zero timestamp marks an unset end date, which is why the chooser then starts from now.
      if (owner.frame.model.getEndDate().getTime() == 0)
         currentDate = new GregorianCalendar();
      else
      {
         /*
          * Trim off the time.
          */

         Calendar endCal = Calendar.getInstance();

         endCal.setTimeInMillis(owner.frame.model.getEndDate().getTime());

         currentDate = new GregorianCalendar(endCal.get(Calendar.YEAR), endCal.get(Calendar.MONTH), endCal.get(Calendar.DAY_OF_MONTH));
      }

      DateChooserDialog dialog = new DateChooserDialog(owner.frame, currentDate);

      int option = dialog.showDialog(); 

      if (option == 1)
      {
         currentDate = dialog.getSelectedDate();

         if (currentDate != null)
         {
            // Ending at 23:59:59.999 makes the end cover the whole chosen day. Picking the same
            // day for start and end then gives a start of 00:00:00.000 before this end, not after
            // it.
            currentDate.set(Calendar.HOUR_OF_DAY, 23);  
            currentDate.set(Calendar.MINUTE, 59);  
            currentDate.set(Calendar.SECOND, 59);  
            currentDate.set(Calendar.MILLISECOND, 999); 

            owner.frame.endYearField.setText("" + currentDate.get(Calendar.YEAR));
            owner.frame.endMonthField.setText("" + ChequeUtils.toOneBasedMonth(currentDate.get(Calendar.MONTH)));
            owner.frame.endDayField.setText("" + ChequeUtils.toTwoDigits(currentDate.get(Calendar.DAY_OF_MONTH)));

            owner.frame.model.setEndDate(new Timestamp(currentDate.getTimeInMillis()));
         }
         else
         {
            owner.frame.endYearField.setText(""); 
            owner.frame.endMonthField.setText("");
            owner.frame.endDayField.setText(""); 

            owner.frame.model.setEndDate(new Timestamp(0)); 
         } 

         owner.frame.customDatesRadio.setSelected(true);
         owner.frame.model.setDateRange("CUSTOM");
      }
   }
}
