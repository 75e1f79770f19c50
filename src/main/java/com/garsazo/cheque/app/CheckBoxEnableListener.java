/*
 * Mirrors a check box into OptionsDialog.starPayee and enables the paired combo box only while the
 * box is ticked; both branches set the flag and the combo together, so they cannot disagree after
 * a click.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;

final class CheckBoxEnableListener implements ActionListener {

	private OptionsDialog owner;

	private final JCheckBox checkBox;

	private final JComboBox combo;

	CheckBoxEnableListener(OptionsDialog owner, JCheckBox checkBox,
			JComboBox combo) {
		this.owner = owner;
		this.checkBox = checkBox;
		this.combo = combo;
	}

	public final void actionPerformed(ActionEvent event) {
		if (checkBox.isSelected()) {
			owner.starPayee = true;
			combo.setEnabled(true);
		} else {
			owner.starPayee = false;
			combo.setEnabled(false);
		}
	}
}
