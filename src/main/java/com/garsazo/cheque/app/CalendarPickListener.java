/*
 * Lets the user pick the deposit date from a calendar dialog and writes the result into the three
 * read-only year, month and day fields and into the dialog's shared date. The calendar opens on
 * today when the stored date is the epoch, otherwise on the stored date with its time dropped. A
 * picked day takes the present time of day and raises a warning if it lies more than 180 days from
 * now; cancelling the calendar leaves everything untouched.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.JTextField;

import com.garsazo.cheque.ui.ChequeRecord;
import com.garsazo.cheque.ui.DateChooserDialog;

final class CalendarPickListener implements ActionListener
{
    private DepositDialog dialog;

    private final JTextField yearField;

    private final JTextField monthField;

    private final JTextField dayField;

    CalendarPickListener(final DepositDialog dialog, final JTextField yearField, final JTextField monthField, final JTextField dayField)
    {
        this.dialog = dialog;
        this.yearField = yearField;
        this.monthField = monthField;
        this.dayField = dayField;
    }

    @Override
    public final void actionPerformed(final ActionEvent e)
    {
        GregorianCalendar startDate;
        // A zero timestamp is treated as no date chosen yet.
        if (dialog.date.getTime() == 0L)
        {
            startDate = new GregorianCalendar();
        }
        else
        {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(dialog.date.getTime());
            startDate = new GregorianCalendar(cal.get(Calendar.YEAR),cal.get(Calendar.MONTH),cal.get(Calendar.DATE));
        }
        final DateChooserDialog dlg = new DateChooserDialog(dialog.parentFrame,startDate);
        final int actionCode = dlg.showDialog();
        // 1: the date was confirmed
        if (actionCode == 1)
        {
            final GregorianCalendar c = dlg.getSelectedDate();
            if (c != null)
            {
                final Calendar now = Calendar.getInstance();

                c.set(Calendar.HOUR_OF_DAY,now.get(Calendar.HOUR));
                c.set(Calendar.MINUTE,now.get(Calendar.MINUTE));
                c.set(Calendar.SECOND,now.get(Calendar.SECOND));

                yearField.setText(""+c.get(Calendar.YEAR));
                // Calendar months count from 0, so one is added for display.
                monthField.setText(""+(c.get(Calendar.MONTH)+1));
                dayField.setText(""+c.get(Calendar.DATE));
                dialog.date = new Timestamp(c.getTimeInMillis()+43200000L); // 12 hours ahead

                // Whole days between the pick and now, truncated toward zero by integer division;
                // a day picked 200 days back gives -200, whose absolute value exceeds 180.
                final long diff = (c.getTimeInMillis() - Calendar.getInstance().getTimeInMillis()) / 86400000L;
                if (Math.abs(diff) > 180)
                {
                    final String[] errors = new String[1];
                    errors[0] = dialog.bundle.getString2("chequeFrame.faraway");
                    // The warning only informs: the date has already been stored and is kept.
                    ChequeRecord.showDialog(dialog,dialog.bundle.getString2("accountFrame.deposit"),dialog.bundle.getString2("tip.attention"),errors);
                }
            }
            else
            {
                // Confirming with no selection falls back to today's date and the current time.
                final Calendar now = Calendar.getInstance();
                yearField.setText(""+now.get(Calendar.YEAR));
                monthField.setText(""+(now.get(Calendar.MONTH)+1));
                dayField.setText(""+now.get(Calendar.DATE));
                dialog.date = new Timestamp(now.getTimeInMillis());
            }
        }
    }
}
