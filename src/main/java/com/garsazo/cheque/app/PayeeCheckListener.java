package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;

final class PayeeCheckListener implements ItemListener {

    private MonthlyStatementInit owner;

    private final JCheckBox checkBox;

    PayeeCheckListener( MonthlyStatementInit owner_,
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
        // Reads the check box rather than the event's state change, so both selection and
        // deselection store the box's current value.
        owner.frame.reportData2.setShowPayee( checkBox.isSelected() );
    }
}
