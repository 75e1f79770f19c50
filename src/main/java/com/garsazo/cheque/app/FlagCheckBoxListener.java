/*
 * Mirrors a check box into OptionsDialog.starAmountWord and enables the paired combo box only
 * while the box is ticked, so the combo stays greyed out whenever the flag is false.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;

final class FlagCheckBoxListener implements ActionListener {

	private OptionsDialog owner;

	private final JCheckBox checkBox;

	private final JComboBox combo;

	FlagCheckBoxListener(OptionsDialog owner, JCheckBox checkBox,
			JComboBox combo) {
		this.owner = owner;
		this.checkBox = checkBox;
		this.combo = combo;
	}

	public final void actionPerformed(ActionEvent e) {
		if (checkBox.isSelected()) {
			owner.starAmountWord = true;
			combo.setEnabled(true);
		} else {
			owner.starAmountWord = false;
			combo.setEnabled(false);
		}
	}
}
