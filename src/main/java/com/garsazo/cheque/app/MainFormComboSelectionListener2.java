/*
 * Writes the name of the Account2 chosen in the accounts combo box into the voucher's stamp
 * whenever the combo's item state changes.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

import com.garsazo.cheque.report.Account2;

final class MainFormComboSelectionListener2
implements ItemListener {
    private MainForm frame;
    private final JComboBox accountsComboBox;

    MainFormComboSelectionListener2(MainForm f, JComboBox comboBox) {
        this.frame = f;
        this.accountsComboBox = comboBox;
    }

    public final void itemStateChanged(ItemEvent e) {
        // ItemListener fires for both deselection and selection. Each call reads the current
        // selected item, so after a change the stamp holds the new account's name.
        this.frame.frame.voucher.setStamp(((Account2)this.accountsComboBox.getSelectedItem()).getName());
    }
}
