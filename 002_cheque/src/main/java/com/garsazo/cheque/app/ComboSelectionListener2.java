package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

import com.garsazo.cheque.report.AccountName;

final class ComboSelectionListener2
implements ItemListener {
    private MainForm frame;
    private final JComboBox accountsComboBox;

    ComboSelectionListener2(MainForm f, JComboBox comboBox) {
        this.frame = f;
        this.accountsComboBox = comboBox;
    }

    public final void itemStateChanged(ItemEvent e) {
        // A combo box change fires both a deselect and a select event; each copies the current
        // selection's name.
        this.frame.frame.voucher.setAccountName(((AccountName)this.accountsComboBox.getSelectedItem()).getName());
    }
}
