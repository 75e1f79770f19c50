/*
 * Handles the end-date button. It opens a date chooser seeded from the model's stored end date, or
 * today when that is zero. It then writes the chosen day into the end year, month and day fields
 * and into the model. Clearing the choice empties the fields and stores a zero timestamp, and any
 * confirmed choice switches the frame to custom dates.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.GregorianCalendar;

import com.garsazo.cheque.ui.DateChooserDialog;
import com.garsazo.cheque.io.StringUtils;

/**
 * Action on the end date specification button.
 */
final class EndDateAction implements ActionListener {
    /**
     * The owner of the handler.
     */
    private ChequeRegisterLoader owner;

    EndDateAction(ChequeRegisterLoader task) {
        owner = task;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        GregorianCalendar startDate;
        // E N D   D A T E   C H O O S E R
        if (owner.frame.model.getEndDate().getTime() == 0) {
            // setting default to the current date
            startDate = new GregorianCalendar();
        } else {
            // setting default to the stored date
            Calendar accountDate = Calendar.getInstance();
            accountDate.setTimeInMillis(owner.frame.model.getEndDate().getTime());
            // Rebuilding from year, month and day drops the stored 23:59:59.999 time, so the
            // chooser is seeded with midnight of that day.
            startDate = new GregorianCalendar(accountDate.get(Calendar.YEAR),
                    accountDate.get(Calendar.MONTH), accountDate.get(Calendar.DAY_OF_MONTH));
        }
        DateChooserDialog dateDialog = new DateChooserDialog(owner.frame, startDate);
        int option = dateDialog.getResult();
        // Only result 1 changes anything; any other result leaves the fields and the model as they
        // were.
        if (option == 1) {
            startDate = dateDialog.getSelectedDate();
            // A null selection means the date was cleared; the else branch then stores
            // Timestamp(0), which the check above reads as unset.
            if (startDate != null) {
                // forcing end time to 23:59:59:999 (end of day)...
                startDate.set(Calendar.HOUR_OF_DAY, 23);
                startDate.set(Calendar.MINUTE, 59);
                startDate.set(Calendar.SECOND, 59);
                startDate.set(Calendar.MILLISECOND, 999);
                owner.frame.endYearField.setText("" + startDate.get(Calendar.YEAR));
                owner.frame.endMonthField.setText("" + StringUtils.formatMonth(startDate.get(Calendar.MONTH)));
                owner.frame.endDayField.setText("" + StringUtils.formatDay(startDate.get(Calendar.DAY_OF_MONTH)));
                // The stored instant is the last millisecond of the chosen day in local time, e.g.
                // a pick of the 5th stores the 5th at 23:59:59.999.
                owner.frame.model.setEndDate(new Timestamp(startDate.getTimeInMillis()));
            } else {
                owner.frame.endYearField.setText("");
                owner.frame.endMonthField.setText("");
                owner.frame.endDayField.setText("");
                owner.frame.model.setEndDate(new Timestamp(0));
            }
            // Both branches mark the range as custom, even after clearing.
            owner.frame.customDatesRadio.setSelected(true);
            owner.frame.model.setDateRange("CUSTOM");
        }
    }
}
