/*
 * Document listener on the remarks field. Every insert, removal or attribute change copies the
 * trimmed text into the cheque's remarks, without refreshing the preview.
 */
package com.garsazo.cheque.app;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class NameFilterListener implements DocumentListener {
	private ChequeDialog frame;

	NameFilterListener(ChequeDialog frame) {
		this.frame = frame;
	}

	@Override
	public final void insertUpdate(DocumentEvent event) {
		processNameFilterChanged();
	}

	@Override
	public final void removeUpdate(DocumentEvent event) {
		processNameFilterChanged();
	}

	@Override
	public final void changedUpdate(DocumentEvent event) {
		processNameFilterChanged();
	}

	private void processNameFilterChanged() {
		frame.cheque.setRemarks(frame.remarksField.getText()
				.trim());
	}
}
