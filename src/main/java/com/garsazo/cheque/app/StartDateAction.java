package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.GregorianCalendar;

import com.garsazo.cheque.ui.DateChooserDialog;
import com.garsazo.cheque.io.StringUtils;

/**
 * Action on the start date specification button.
 */
final class StartDateAction implements ActionListener {
    /**
     * The owner of the handler.
     */
    private ChequeRegisterLoader owner;

    StartDateAction(ChequeRegisterLoader task) {
        owner = task;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        GregorianCalendar startDate;
        // S T A R T   D A T E   C H O O S E R
        if (owner.frame.model.getEndDate().getTime() == 0) {
            // setting default to the current date
            startDate = new GregorianCalendar();
        } else {
            // setting default to the stored end date
            Calendar accountDate = Calendar.getInstance();
            // The picker opens on the stored end date, cut to its calendar day. A zero end
            // timestamp means no end date is set, so today is used instead.
            accountDate.setTimeInMillis(owner.frame.model.getEndDate().getTime());
            startDate = new GregorianCalendar(accountDate.get(Calendar.YEAR),
                    accountDate.get(Calendar.MONTH), accountDate.get(Calendar.DAY_OF_MONTH));
        }
        DateChooserDialog dateDialog = new DateChooserDialog(owner.frame, startDate);
        int option = dateDialog.getResult();
        // A result of 1 means the user confirmed. Any other result leaves the fields and the
        // register unchanged.
        if (option == 1) {
            startDate = dateDialog.getSelectedDate();
            if (startDate != null) {
                // forcing start time to 00:00:00:000 (start of day)...
                startDate.set(Calendar.HOUR_OF_DAY, 0);
                startDate.set(Calendar.MINUTE, 0);
                startDate.set(Calendar.SECOND, 0);
                startDate.set(Calendar.MILLISECOND, 0);
                owner.frame.startYearField.setText("" + startDate.get(Calendar.YEAR));
                owner.frame.startMonthField.setText("" + StringUtils.formatMonth(startDate.get(Calendar.MONTH)));
                owner.frame.startDayField.setText("" + StringUtils.formatDay(startDate.get(Calendar.DAY_OF_MONTH)));
                // Stored as local midnight, so every moment of the first day falls inside the
                // range.
                owner.frame.model.setStartDate(new Timestamp(startDate.getTimeInMillis()));
            } else {
                owner.frame.startYearField.setText("");
                owner.frame.startMonthField.setText("");
                owner.frame.startDayField.setText("");
                // A confirmed but null date clears the start, and timestamp 0 is the value meaning
                // unset.
                owner.frame.model.setStartDate(new Timestamp(0));
            }
            // Any confirmed choice, set or cleared, switches the range to CUSTOM.
            owner.frame.customDatesRadio.setSelected(true);
            owner.frame.model.setDateRange("CUSTOM");
        }
    }
}
