package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class ToYearListener implements ItemListener {

    private MonthlyStatementInit owner;

    ToYearListener( MonthlyStatementInit owner_ )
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
        // Passes the selected endYearCombo entry, a year string from 2000 to 2100, to setRangeYear2;
        // parsing cannot fail on those entries.
        owner.frame.reportData2.setRangeYear2( Integer.parseInt(
                                                              ( String ) owner.frame.endYearCombo.getSelectedItem() ) );
    }
}
