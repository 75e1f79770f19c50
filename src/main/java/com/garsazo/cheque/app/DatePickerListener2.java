/*
 * Lets the user pick the template's expiry date. The chooser opens on today when the stored expiry
 * is less than one day past the epoch; otherwise it opens on the stored date's year, month and
 * day. A confirmed date fills the year, month and day fields and is stored as the expiry. A
 * confirmed choice with no date clears the fields and stores the epoch. In both cases the next
 * cheque is recalculated.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.JFrame;

import com.garsazo.cheque.ui.ChequeUtils;
import com.garsazo.cheque.ui.DateChooserDialog;

final class DatePickerListener2 implements ActionListener {
    DatePickerListener2(IssueTemplateDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        GregorianCalendar initialDate;
        // a date within the first day of the epoch means no date is set yet
        if (this.dialog.template.getExpiryDate().getTime() < 86400000L) {
            initialDate = new GregorianCalendar();
        } else {
            Calendar current;
            current = Calendar.getInstance();
            current.setTimeInMillis(this.dialog.template.getExpiryDate().getTime());
            // Fields 1, 2 and 5 are Calendar.YEAR, MONTH and DAY_OF_MONTH, so the time of day is
            // dropped from the starting date.
            initialDate = new GregorianCalendar(current.get(1), current.get(2), current.get(5));
        }

        DateChooserDialog chooser;
        // Only a result of 1 changes anything; the chooser's owner is a new JFrame, not the
        // dialog's owner frame.
        if ((chooser = new DateChooserDialog(new JFrame(), initialDate)).showDialog() == 1) {
            GregorianCalendar selected;
            if ((selected = chooser.getSelectedDate()) != null) {
                this.dialog.yearField.setText(selected.get(1) + "");
                // Calendar months are zero-based, so the raw value goes through toOneBasedMonth;
                // the day goes through toTwoDigits.
                this.dialog.monthField.setText(ChequeUtils.toOneBasedMonth(selected.get(2)) + "");
                this.dialog.dayField.setText(ChequeUtils.toTwoDigits(selected.get(5)) + "");
                this.dialog.template.setExpiryDate(new Timestamp(selected.getTimeInMillis()));
            } else {
                this.dialog.yearField.setText("");
                this.dialog.monthField.setText("");
                this.dialog.dayField.setText("");
                this.dialog.template.setExpiryDate(new Timestamp(0L));
            }

            this.dialog.template.recalculate();
            this.dialog.updateNextChequeLabel();
        }

    }

    private IssueTemplateDialog2 dialog;
}
