/*
 * Switches the statement to the month before today. It applies the same range type change, cleared
 * flags and disabled date controls as the current-month choice, then stores that month's year and
 * month in frame.reportData2.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;

final class PreviousMonthAction implements ActionListener {

    private MonthlyStatementInit owner;

    PreviousMonthAction( MonthlyStatementInit owner_ )
    {
        owner = owner_;
    }

    /**
     * Invoked when the previous month radio button is clicked
     */
    public final void actionPerformed( ActionEvent e )
    {
        owner.frame.reportData2.setRangeType( "PREVIOUS" );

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

        Calendar calendar = Calendar.getInstance();

        // Stepping back one month rolls the year over: in January the year drops by one and
        // Calendar.MONTH becomes 11, stored as 12.
        calendar.add( Calendar.MONTH, -1 );

        owner.frame.reportData2.setYear( calendar.get( Calendar.YEAR ) );

        owner.frame.reportData2.setMonth( calendar.get( Calendar.MONTH ) + 1 );
    }
}
