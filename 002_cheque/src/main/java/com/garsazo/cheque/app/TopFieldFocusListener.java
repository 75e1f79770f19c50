/*
 * Saves the top field's text in the dialog's shared lastValue on focus gain, and on focus loss
 * calls startPreview only if that text changed.
 */
package com.garsazo.cheque.app;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

final class TopFieldFocusListener implements FocusListener {
	private TemplateDialog owner;
	TopFieldFocusListener(TemplateDialog dialog) {
		owner = dialog;
	}
	public final void focusGained(FocusEvent ee) {
		owner.lastValue = owner.topField.getText();
	}
	public final void focusLost(FocusEvent ee) {
		if (!owner.lastValue.equals(owner.topField.getText())) {
			owner.startPreview();
		}
	}
}
