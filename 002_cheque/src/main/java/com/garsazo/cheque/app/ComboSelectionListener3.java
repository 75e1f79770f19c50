/*
 * Copies the account chosen in the combo box into the owner frame's report on each item event.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

import com.garsazo.cheque.report.Account;

final class ComboSelectionListener3 implements ItemListener
{
    private ReportFrameBuilder owner;
    private final JComboBox combo;
    
    ComboSelectionListener3(final ReportFrameBuilder owner, final JComboBox combo) {
        this.owner = owner;
        this.combo = combo;
    }

    @Override
    public final void itemStateChanged(ItemEvent e) {
		// Index -1 means nothing is selected, for example after setSelectedIndex(-1), and leaves
		// the report's account unchanged.
		if (combo.getSelectedIndex() != -1) {
			this.owner.frame.report.setAccount((Account)combo.getSelectedItem());
		}
	}
}
