/*
 * Mirrors a JTextArea into the owning edit dialog: every insert, removal or attribute change on
 * the area's document calls pushText, which passes the area's whole current text to
 * owner.particulars.setName, so the value follows each edit rather than only a press of Save.
 */
package com.garsazo.cheque.app;

import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class MultiLineTextListener implements DocumentListener {
	private ParticularsEditDialog owner;
	private final JTextArea area;

	MultiLineTextListener(ParticularsEditDialog owner, JTextArea area) {
		this.owner = owner;
		this.area = area;
	}

	@Override
	public final void insertUpdate(DocumentEvent e) {
		pushText();
	}

	@Override
	public final void removeUpdate(DocumentEvent e) {
		pushText();
	}

	@Override
	public final void changedUpdate(DocumentEvent e) {
		pushText();
	}

	private void pushText() {
		this.owner.particulars.setName(this.area.getText());
	}
}
