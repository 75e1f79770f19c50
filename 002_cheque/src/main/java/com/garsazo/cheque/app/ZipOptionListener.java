/*
 * Keeps the Controller in step with a checkbox: each action event passes "OK_ZIP" to owner.d.e
 * when the box is ticked and "OK" when it is not.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

final class ZipOptionListener implements ActionListener {
	private Controller owner;
	private final JCheckBox zipBox;

	ZipOptionListener(Controller owner, JCheckBox zipBox) {
		this.owner = owner;
		this.zipBox = zipBox;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		if (this.zipBox.isSelected()) {
			owner.d.e("OK_ZIP");
		} else {
			owner.d.e("OK");
		}
	}
}
