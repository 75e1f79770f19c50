package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class FromMonthListener implements ItemListener {

    private MonthlyStatementInit owner;

    FromMonthListener( MonthlyStatementInit owner_ )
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
        // startMonthCombo holds "01" to "12", and parseInt drops the padding, so "05" stores 5. Runs
        // on both deselect and select events.
        owner.frame.reportData2.setRangeMonth1( Integer.parseInt(
                                                               ( String ) owner.frame.startMonthCombo.getSelectedItem() ) );
    }
}
