/*
 * Keeps the report panel in step with the account combo box: each item change passes the combo's
 * selected account to the panel's selectAccount.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

import com.garsazo.cheque.report.Account;

final class ReportAccountComboListener implements ItemListener {

    private ReportFrameInitializer parent;
    final private JComboBox comboBox;

    ReportAccountComboListener(ReportFrameInitializer parent,
            JComboBox comboBox) {
        this.parent = parent;
        this.comboBox = comboBox;
    } // end ReportAccountComboListener

    @Override
    public final void itemStateChanged(ItemEvent iev) {
        // Clearing the list, or removing the selected entry, fires an item event with index -1;
        // skipping that case keeps a null from being cast to Account and sent to the panel.
        if (comboBox.getSelectedIndex() != -1) // if there is a selection
            parent.frame.reportPanel.selectAccount((Account) comboBox.getSelectedItem());
    } // end itemStateChanged

}
