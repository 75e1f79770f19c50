package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

import com.garsazo.cheque.report.Account;

final class AccountSelectListener implements ItemListener {

    private MonthlyStatementInit owner;

    private final JComboBox comboBox;

    AccountSelectListener( MonthlyStatementInit owner_,
                           JComboBox comboBox_ )
    {
        owner = owner_;

        comboBox = comboBox_;
    }

    /**
     * Invoked when an item has been selected or deselected by the user. The
     * code written for this method performs the operations that need to occur
     * when an item is selected (or deselected).
     */
    public final void itemStateChanged( ItemEvent e )
    {
        // The combo holds only Account items, so the cast holds. With no selection,
        // getSelectedItem returns null and null is passed on.
        owner.frame.reportData2.setAccount( ( Account ) comboBox.getSelectedItem() );
    }
}
