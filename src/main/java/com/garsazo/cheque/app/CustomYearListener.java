package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class CustomYearListener implements ItemListener {

    private MonthlyStatementInit owner;

    CustomYearListener( MonthlyStatementInit owner_ )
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
        // Fires on both deselection and selection. Each call reads the current selection, a
        // four-digit year string, so the last write wins.
        owner.frame.reportData2.setCustomYear( Integer.parseInt(  owner.frame.yearCombo.getSelectedItem().toString() ) );
    }
}
