/*
 * On any item event from its source, clears the selection of the given combo box, disables it, and
 * sets the owner frame report's account to null.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

import com.garsazo.cheque.report.Account;

final class ClearSelectionListener implements ItemListener
{
    private ReportFrameBuilder owner;
    private final JComboBox combo;
    
    ClearSelectionListener(final ReportFrameBuilder owner, final JComboBox combo) {
        this.owner = owner;
        this.combo = combo;
    }

    @Override
    public final void itemStateChanged(ItemEvent e) {
		combo.setSelectedIndex(-1);
		combo.setEnabled(false);
		this.owner.frame.report.setAccount((Account)null);
	}
}
