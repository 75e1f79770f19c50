/*
 * Switches the statement to the current month. It records the range type, clears the from and all
 * flags, disables every date combo and the consolidated checkbox, and then stores today's year and
 * month in frame.reportData2.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;

final class CurrentMonthAction implements ActionListener {

    private MonthlyStatementInit owner;

    CurrentMonthAction( MonthlyStatementInit owner_ )
    {
        owner = owner_;
    }

    /**
     * Invoked when the current month radio button is clicked
     */
    public final void actionPerformed( ActionEvent e )
    {
        owner.frame.reportData2.setRangeType( "CURRENT" );

        owner.frame.reportData2.setFromEnabled( false );

        owner.frame.reportData2.setAllEnabled( false );

        owner.frame.statementYearCombo.setEnabled( false );

        owner.frame.statementMonthCombo.setEnabled( false );

        owner.frame.startYearCombo.setEnabled( false );

        owner.frame.startMonthCombo.setEnabled( false );

        owner.frame.endYearCombo.setEnabled( false );

        owner.frame.endMonthCombo.setEnabled( false );

        owner.frame.showAllCheckBox.setEnabled( false );

        owner.frame.yearCombo.setEnabled( false );

        // Calendar.getInstance uses the default time zone, so "today" is local time when the
        // button is clicked.
        Calendar calendar = Calendar.getInstance();

        owner.frame.reportData2.setYear( calendar.get( Calendar.YEAR ) );

        // Calendar.MONTH counts from 0, so in March get returns 2 and 3 is stored.
        owner.frame.reportData2.setMonth( calendar.get( Calendar.MONTH ) + 1 );
    }
}
