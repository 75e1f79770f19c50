/*
 * Keeps the owner's cheque issue in step with the issue field: every insert, removal or attribute
 * change in the field's document copies the trimmed text into the cheque.
 */
package com.garsazo.cheque.app;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class SearchFieldListener2 implements DocumentListener {

	private ChequeFrame owner;

	SearchFieldListener2(ChequeFrame owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void insertUpdate(final DocumentEvent e) {
		this.updateSearch();
	}

	@Override
	public final void removeUpdate(final DocumentEvent e) {
		this.updateSearch();
	}

	@Override
	public final void changedUpdate(final DocumentEvent e) {
		this.updateSearch();
	}

	private void updateSearch() {
		this.owner.cheque.setIssue(this.owner.issueField.getText().trim());
	}
}
