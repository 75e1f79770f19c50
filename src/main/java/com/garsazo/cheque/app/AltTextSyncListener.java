/*
 * Keeps the editor's cheque model in step with the place-of-issue field: every insert, removal or
 * attribute change in that field's document copies the field's trimmed text into the cheque.
 */
package com.garsazo.cheque.app;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class AltTextSyncListener implements DocumentListener {

	private ChequeEditor window;

	AltTextSyncListener(ChequeEditor window) {
		this.window = window;
	}

	@Override
	public final void insertUpdate(DocumentEvent event) {
		syncModel();
	}

	@Override
	public final void removeUpdate(DocumentEvent event) {
		syncModel();
	}

	@Override
	public final void changedUpdate(DocumentEvent event) {
		syncModel();
	}

	/**
	 * Spaces at either end never reach the model, but the field itself keeps them.
	 */
	private void syncModel() {
		window.cheque.setPlaceOfIssue(window.placeOfIssueField.getText().trim());
	}
}
