package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class FromYearListener implements ItemListener {

    private MonthlyStatementInit owner;

    FromYearListener( MonthlyStatementInit owner_ )
    {
        owner = owner_;
    }

    /**
     * Invoked when an item has been selected or deselected by the user. The
     * code written for this method performs the operations that need to occur
     * when an item is selected (or deselected).
     */
    public final void itemStateChanged( ItemEvent e )
    {
        // Passes the selected startYearCombo entry, a year string from 2000 to 2100, to
        // setRangeYear1; parsing cannot fail on those entries.
        owner.frame.reportData2.setRangeYear1(
                                              Integer.parseInt(
                                                                ( String ) owner.frame.startYearCombo.getSelectedItem() ) );
    }
}
