/*
 * Keeps the search frame's fieldIndex1 equal to the combo box's selected index, updating it on
 * every item event, deselections included.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

final class PrimaryComboListener implements ItemListener {
	private AdvancedSearchFrame frame;
	private final JComboBox comboBox;


	PrimaryComboListener(AdvancedSearchFrame dialog, JComboBox comboBox) {
		this.frame = dialog;
		this.comboBox = comboBox;
	}

	
	public final void itemStateChanged(ItemEvent e) {
		frame.fieldIndex1 = comboBox.getSelectedIndex();
	}
}
