/*
 * Saves the left field's text in the dialog's shared lastValue on focus gain, and on focus loss
 * calls startPreview only if that text changed.
 */
package com.garsazo.cheque.app;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

final class LeftFieldFocusListener implements FocusListener {
	private TemplateDialog owner;
	LeftFieldFocusListener(TemplateDialog dialog) {
		owner = dialog;
	}
	public final void focusGained(FocusEvent ee) {
		owner.lastValue = owner.leftField.getText();
	}
	public final void focusLost(FocusEvent ee) {
		if (!owner.lastValue.equals(owner.leftField.getText())) {
			owner.startPreview();
		}
	}
}
