/*
 * Saves pad1Field's text in the dialog's shared previousValue on focus gain, and on focus loss
 * calls refreshPreview only if that text changed.
 */
package com.garsazo.cheque.app;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

final class CodeFieldFocusListener implements FocusListener {
	private TemplateDialog owner;
	CodeFieldFocusListener(TemplateDialog dialog) {
		owner = dialog;
	}
	public final void focusGained(FocusEvent ee) {
		owner.previousValue = owner.pad1Field.getText();
	}
	public final void focusLost(FocusEvent ee) {
		if (!owner.previousValue.equals(owner.pad1Field.getText())) {
			owner.refreshPreview();
		}
	}
}
