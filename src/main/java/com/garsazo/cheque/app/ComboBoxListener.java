package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

import com.garsazo.cheque.report.Account;

/**
 * Listener on check selection in the account combo box.
 */
final class ComboBoxListener implements ItemListener {
    /**
     * The owner of the listener.
     */
    private ChequeRegisterLoader owner;

    /**
     * The combo box of the listener.
     */
    private final JComboBox comboBox;

    ComboBoxListener(ChequeRegisterLoader task, JComboBox box) {
        owner = task;
        comboBox = box;
    }

    @Override
    public final void itemStateChanged(ItemEvent event) {
        // Runs on both deselect and select events. Every item must be an Account or the cast
        // fails, and the item is null when nothing is selected.
        Account entry = (Account) comboBox.getSelectedItem();
        owner.frame.model.setAccount(entry);
    }
}
