package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;

final class StatusCheckListener implements ItemListener {

    private MonthlyStatementInit owner;

    private final JCheckBox checkBox;

    StatusCheckListener( MonthlyStatementInit owner_,
                         JCheckBox checkBox_ )
    {
        owner = owner_;

        checkBox = checkBox_;
    }

    /**
     * Invoked when an item has been selected or deselected by the user. The
     * code written for this method performs the operations that need to occur
     * when an item is selected (or deselected).
     */
    public final void itemStateChanged( ItemEvent e )
    {
        // Uses the check box's current state, not the event, so after any change showStatus
        // matches what the box displays.
        owner.frame.reportData2.setShowStatus( checkBox.isSelected() );
    }
}
