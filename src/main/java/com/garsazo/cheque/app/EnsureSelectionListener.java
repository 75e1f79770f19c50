/*
 * On each item event from its source, makes sure the given combo box has a selection, falling back
 * to index 0 when none exists, and re-enables it.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

final class EnsureSelectionListener implements ItemListener
{
    private final JComboBox combo;
    
    EnsureSelectionListener(final ReportFrameInitializer owner, final JComboBox combo) {
        this.combo = combo;
    }

    @Override
    public final void itemStateChanged(ItemEvent e) {
		if (combo.getSelectedIndex() == -1) {
			combo.setSelectedIndex(0);
		}
		combo.setEnabled(true);
	}
}
