/*
 * Keeps the printer settings dialog's chosen printer in step with a combo box. It stores the
 * selected entry's text, or an empty string when the first entry is picked.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

final class ComboSelectionListener2 implements ItemListener {

	private PrinterSettingsDialog dialog;

	private final JComboBox comboBox;

	ComboSelectionListener2(PrinterSettingsDialog dialog, JComboBox comboBox) {
		this.dialog = dialog;
		this.comboBox = comboBox;

	}

	public final void itemStateChanged(ItemEvent event) {
		// the first entry stands for the default printer
		if (comboBox.getSelectedIndex() == 0) {
			dialog.defaultPrinter = "";
		} else {
			// The cast expects every entry after the first to be a String; any other item type
			// fails here with a ClassCastException.
			dialog.defaultPrinter = (String) comboBox.getSelectedItem();
		}

	}

}
