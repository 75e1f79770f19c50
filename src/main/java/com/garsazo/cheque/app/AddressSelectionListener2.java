/*
 * Updates the dialog's selectedAddress to the entry shown in the address combo box whenever its
 * selection changes, so printing uses the latest choice.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

import com.garsazo.cheque.report.RegressionStats;

final class AddressSelectionListener2 implements ItemListener {
    private AddressPrintDialog dialog;
    private final JComboBox addressBox;


    AddressSelectionListener2(AddressPrintDialog dialog, JComboBox addressBox) {
        this.dialog = dialog;
        this.addressBox = addressBox;
    }


    @Override
    public final void itemStateChanged(ItemEvent e) {
        this.dialog.selectedAddress = (RegressionStats) addressBox.getSelectedItem();
    }
}// end of AddressSelectionListener2.java
