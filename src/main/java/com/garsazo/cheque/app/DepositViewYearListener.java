/*
 * Rebuilds the deposit table when the year combo changes. The first entry clears the date range
 * and sets the filter to "All". Any other entry must parse as a year and limits the range to that
 * calendar year. The old scroll pane is then swapped for a freshly built one.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.sql.Timestamp;
import java.util.Calendar;

import javax.swing.JComboBox;

final class DepositViewYearListener
    implements ItemListener {

    DepositViewYearListener(DepositViewDialog dlg, JComboBox combo)
    {
        dialog = dlg;
        yearCombo = combo;
    }

    @Override
    public final void itemStateChanged(ItemEvent e)
    {
        if (yearCombo.getSelectedIndex() == 0)
        {
            dialog.fromDate = null;
            dialog.toDate = null;
            dialog.yearFilter = "All";
        } else
        {
            // Integer.parseInt throws NumberFormatException if a non-first entry is not a plain
            // number.
            int year = Integer.parseInt((String)yearCombo.getSelectedItem());
            java.util.Calendar cal;
            cal = Calendar.getInstance();
            // Months count from 0, so (year, 0, 1) is January 1 at 00:00:00 and (year, 11, 31)
            // below is December 31 at 23:59:59.
            cal.set(year, 0, 1, 0, 0, 0);
            cal.set(Calendar.MILLISECOND, 0);
            dialog.fromDate = new Timestamp(cal.getTimeInMillis());
            cal = Calendar.getInstance();
            cal.set(year, 11, 31, 23, 59, 59);
            dialog.toDate = new Timestamp(cal.getTimeInMillis());
            dialog.yearFilter = String.valueOf(year);
        }
        // The old pane must be removed before the new one is added at Center, and validate and
        // repaint make the layout show the change.
        dialog.getContentPane().remove(dialog.scrollPane);
        dialog.scrollPane = dialog.buildTable();
        dialog.getContentPane().add(dialog.scrollPane, "Center");
        dialog.validate();
        dialog.repaint();
    }

    private DepositViewDialog dialog;
    private final JComboBox yearCombo;
}
