/*
 * Mirrors a check box into OptionsDialog.starAmountNumber and enables the paired combo box only
 * while the box is ticked, so the combo stays greyed out whenever the flag is false.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;

final class HeaderCheckBoxListener implements ActionListener {

	private OptionsDialog owner;

	private final JCheckBox checkBox;

	private final JComboBox combo;

	HeaderCheckBoxListener(OptionsDialog owner, JCheckBox checkBox,
			JComboBox combo) {
		this.owner = owner;
		this.checkBox = checkBox;
		this.combo = combo;
	}

	public final void actionPerformed(ActionEvent e) {
		if (checkBox.isSelected()) {
			owner.starAmountNumber = true;
			combo.setEnabled(true);
		} else {
			owner.starAmountNumber = false;
			combo.setEnabled(false);
		}
	}
}
