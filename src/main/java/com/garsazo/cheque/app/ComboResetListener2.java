/*
 * On any item change, clears and disables the combo box and tells the report panel that no account
 * is selected.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

import com.garsazo.cheque.report.Account;

final class ComboResetListener2 implements ItemListener {

    private ReportFrameInitializer parent;
    final private JComboBox comboBox;

    ComboResetListener2(ReportFrameInitializer parent, JComboBox comboBox) {
        this.parent = parent;
        this.comboBox = comboBox;
    } // end Constructor

    @Override
    public final void itemStateChanged(ItemEvent iev) {
        // Index -1 leaves no selection, the state ComboEnsureSelectionListener2 later replaces
        // with the first item.
        comboBox.setSelectedIndex(-1);
        comboBox.setEnabled(false);
        parent.frame.reportPanel.selectAccount((Account) null);
    } // end itemStateChanged

}
