/*
 * Document listener on the reference field. Every insert, removal or attribute change copies the
 * trimmed field text into the cheque's reference and then redraws the preview, so the preview
 * follows each keystroke.
 */
package com.garsazo.cheque.app;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class PayeeFilterListener implements DocumentListener {
	private ChequeDialog frame;
	PayeeFilterListener(ChequeDialog frame) {
		this.frame = frame;
	}

	@Override
	public final void insertUpdate(DocumentEvent event) {
		processOnPayeeFilterChanged();
	}

	@Override
	public final void removeUpdate(DocumentEvent event) {
		processOnPayeeFilterChanged();
	}

	@Override
	public final void changedUpdate(DocumentEvent event) {
		processOnPayeeFilterChanged();
	}

	private void processOnPayeeFilterChanged() {
		frame.cheque.setReference(frame.referenceField
				.getText().trim());
		frame.refreshPreview();
	}
}
