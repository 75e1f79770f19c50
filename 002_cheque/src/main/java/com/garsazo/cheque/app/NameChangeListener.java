/*
 * Keeps the settings name in step with the name field. Every insert, removal or attribute change
 * in the field's document stores the trimmed text, so "  Sheet A " is saved as "Sheet A".
 */
package com.garsazo.cheque.app;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class NameChangeListener
implements DocumentListener {
	private PaperSettingsDialog dialog;

	NameChangeListener(PaperSettingsDialog paperSettingsDialog) {
		this.dialog = paperSettingsDialog;
	}

	private void pushName() {
		this.dialog.settings.setName(this.dialog.nameField.getText().trim());
	}

	@Override
	public final void insertUpdate(DocumentEvent documentEvent) {
		this.pushName();
	}

	@Override
	public final void removeUpdate(DocumentEvent documentEvent) {
		this.pushName();
	}

	@Override
	public final void changedUpdate(DocumentEvent documentEvent) {
		this.pushName();
	}
}
