package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class ToMonthListener implements ItemListener {

    private MonthlyStatementInit owner;

    ToMonthListener( MonthlyStatementInit owner_ )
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
        // endMonthCombo holds "01" to "12", and parseInt drops the padding, so "09" stores 9 as the
        // to-day.
        owner.frame.reportData2.setRangeMonth2( Integer.parseInt(
                                                            ( String ) owner.frame.endMonthCombo.getSelectedItem() ) );
    }
}
