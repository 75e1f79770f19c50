/*
 * Copies the custom field's trimmed text into the cheque's component on each document insert,
 * removal or change, then refreshes the summary. Unlike the other text listeners here, it
 * refreshes the summary on every edit.
 */
package com.garsazo.cheque.app;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class TitleFieldListener implements DocumentListener {
	private BatchChequeDialog owner;

	TitleFieldListener(BatchChequeDialog batchchequedialog) {
		super();
		owner = batchchequedialog;
	}

	public final void insertUpdate(DocumentEvent documentevent) {
		textChanged();
	}

	public final void removeUpdate(DocumentEvent documentevent) {
		textChanged();
	}

	public final void changedUpdate(DocumentEvent documentevent) {
		textChanged();
	}

	private void textChanged() {
		owner.cheque.setComponent(owner.customField.getText().trim());
		BatchChequeDialog.updateSummary(owner);
	}
}
