package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CustomRangeAction implements ActionListener {

    private MonthlyStatementInit owner;

    CustomRangeAction( MonthlyStatementInit owner_ )
    {
        owner = owner_;
    }

    /**
     * Invoked when the custom range radio button is clicked
     */
    public final void actionPerformed( ActionEvent e )
    {
        // Switches to the custom range. Only statementYearCombo and statementMonthCombo stay enabled, and both are
        // reset to the saved year and month. These selections fire the combos' item listeners when
        // they change.
        owner.frame.reportData2.setRangeType( "CUSTOM" );

        owner.frame.reportData2.setFromEnabled( false );

        owner.frame.reportData2.setAllEnabled( false );

        owner.frame.customRadio.setSelected( true );

        owner.frame.statementYearCombo.setEnabled( true );

        owner.frame.statementMonthCombo.setEnabled( true );

        owner.frame.startYearCombo.setEnabled( false );

        owner.frame.startMonthCombo.setEnabled( false );

        owner.frame.endYearCombo.setEnabled( false );

        owner.frame.endMonthCombo.setEnabled( false );

        owner.frame.showAllCheckBox.setEnabled( false );

        owner.frame.yearCombo.setEnabled( false );

        owner.frame.statementYearCombo.setSelectedItem( String.valueOf( owner.frame.reportData2.getYear() ) );

        // A day of 7 becomes "07" to match the list entries.
        if( owner.frame.reportData2.getMonth() < 10 )
        {
            owner.frame.statementMonthCombo.setSelectedItem( "0" + owner.frame.reportData2.getMonth() );
        }
        else
        {
            owner.frame.statementMonthCombo.setSelectedItem( String.valueOf( owner.frame.reportData2.getMonth() ) );
        }
    }
}
