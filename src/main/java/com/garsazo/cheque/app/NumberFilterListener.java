/*
 * Document listener on the notes field. Each insert, removal or attribute change stores the
 * trimmed text as the cheque's notes, so surrounding spaces never reach the cheque, and the
 * preview is not redrawn.
 */
package com.garsazo.cheque.app;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class NumberFilterListener implements DocumentListener {
	private ChequeDialog frame;
	NumberFilterListener(ChequeDialog frame) {
		this.frame = frame;
	}

	@Override
	public final void insertUpdate(DocumentEvent event) {
		processOnNumberFilterChanged();
	}

	// DocumentListener interface
	@Override
	public final void removeUpdate(DocumentEvent event) {
		processOnNumberFilterChanged();
	}

	@Override
	public final void changedUpdate(DocumentEvent event) {
		processOnNumberFilterChanged();
	}

	private void processOnNumberFilterChanged() {
		frame.cheque.setNotes(frame.notesField
				.getText().trim());
	}
}
