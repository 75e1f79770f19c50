/*
 * Lets the user pick the voucher date. The chooser starts at the voucher date, or today when it is
 * 0. On result 1, the chosen year, month and day fill the three date fields and the voucher gets
 * that date plus half a day. A null choice clears the fields and sets the date back to 0.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.ui.DateChooserDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Timestamp;
import java.util.GregorianCalendar;

final class MainFormDatePickerListener implements ActionListener {    
    private MainForm owner;
    
    // ---------------------------------------------------------------
    //
    // Constructor.
    //
    // ---------------------------------------------------------------
    
    MainFormDatePickerListener(MainForm owner) {
        this.owner = owner;
    }
    
    // ----------------------------------------------------
    //
    // Public Method
    //
    // ----------------------------------------------------
    
    // implementation of the ActionListener interface
    public final void actionPerformed(ActionEvent event) {
        GregorianCalendar gc;

        // A timestamp of 0 means no date is set. Otherwise, rebuilding the calendar from year,
        // month and day drops the time of day, so the chooser starts at midnight of the stored
        // date.
        if (owner.frame.voucher.getVoucherDate().getTime() == 0) {
            // initialize as current date
            gc = new GregorianCalendar();
        } else {
            // Calendar
            java.util.Calendar cal;

            // create
            cal = java.util.Calendar.getInstance();

            // set time
            cal.setTimeInMillis(owner.frame.voucher.getVoucherDate().getTime());

            // create
            gc = new GregorianCalendar(cal.get(java.util.Calendar.YEAR),
                    cal.get(java.util.Calendar.MONTH), cal.get(java.util.Calendar.DAY_OF_MONTH));
        }

        // picker dialog
        DateChooserDialog picker;
        picker = new DateChooserDialog(owner.frame, gc);
        
        int result = picker.getResult();

        // Any result other than 1 leaves the fields and the voucher unchanged.
        if (result == 1) {
            gc = picker.getSelectedDate();

            if (gc != null) {
                owner.frame.dateYearField.setText(gc.get(GregorianCalendar.YEAR) + "");
                // Calendar months start at 0, so +1 gives the 1 to 12 shown to the user; March is
                // 2 and is shown as 3.
                owner.frame.dateMonthField.setText((gc.get(GregorianCalendar.MONTH) + 1) + "");
                // The stored value is midnight plus 43200000 ms, which is 12 hours. For example,
                // midnight of 5 March becomes noon of 5 March.
                owner.frame.dateDayField.setText(gc.get(GregorianCalendar.DAY_OF_MONTH) + "");
                
                // add half a day
                owner.frame.voucher.setVoucherDate(new Timestamp(gc.getTimeInMillis() + 43200000L));
            } else {
                // A null date clears all three fields, and the stored 0 is what the check above
                // reads as no date.
                owner.frame.dateYearField.setText("");
                owner.frame.dateMonthField.setText("");
                owner.frame.dateDayField.setText("");
                owner.frame.voucher.setVoucherDate(new Timestamp(0L));
            }
        }
    }
}
